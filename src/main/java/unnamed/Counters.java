/*
 * Holds five mutable long counters with no behavior; callers read and update the fields directly.
 */
package unnamed;

public final class Counters {
  public long firstCount;
  
  public long secondCount;
  
  public long thirdCount;
  
  public long fourthCount;
  
  public long fifthCount;
}
