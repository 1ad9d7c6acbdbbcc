/*
 * Uncaught-exception handler that prints the thread name and exception to standard output and
 * exits the process with status 1.
 */
package estar.edu.vn.essayadvance;

class StoryCrashHandler implements Thread.UncaughtExceptionHandler {
 final MainActivity_Story activity;

 StoryCrashHandler(MainActivity_Story activity) {
 super();
  this.activity = activity;
 }
 @Override
 public void uncaughtException(Thread thread, Throwable ex) {
  System.out.println("You crashed thread " + thread.getName());
  System.out.println("Exception was: " + ex.toString());
  System.exit(1);
 }
}
