package app.network.client;

/**
 * Two separate flags; nothing here ties checked to enabled.
 */
public interface ToggleState 
   {
   boolean isEnabled();

   boolean isChecked();
   }
