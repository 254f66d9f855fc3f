/*
 * Generic test whose apply method says whether a value matches.
 */
package app.chat.notify;

public interface Predicate<T>
{
  public abstract boolean apply(T paramT);
}
