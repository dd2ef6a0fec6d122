package app.network.client;

/**
 * Two separate flags: isOffline also covers a network whose internet access is not validated.
 */
public interface ToggleState 
   {
   boolean isOffline();

   boolean isDefinitelyOffline();
   }
