/*
 * Runnable that, when run, has the stored worker prepare, post the stored callback, then finish,
 * in that order.
 */
package unnamed;

public final class DrainAndPostTask
  implements Runnable
{
  public final Worker target;
  public final Runnable callback;
  
  public DrainAndPostTask(Dispatcher dispatcher, Worker worker, Runnable runnable)
  {
    this.target = worker;
    this.callback = runnable;
  }
  
  @Override
  public final void run()
  {
    this.target.prepare();
    this.target.post(this.callback);
    this.target.finish();
  }
}
