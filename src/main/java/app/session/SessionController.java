/*
 * Declares four no-argument, no-result methods, one per session stage.
 */
package app.session;

public interface SessionController {
   void close();

   void begin();

   void prepare();

   void finish();
}
