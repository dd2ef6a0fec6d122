/*
 * A hook whose run has an empty body. The class is not final, so subclasses may override run.
 */
package app.debug;

public class Hook {

  public void run(){
  }
}
