/*
 * Holds one object given at construction and returns it unchanged.
 */
package android.support.v4.view.a;

public class b
{
    private final Object a;

    public b(Object a)
    {
        this.a = a;
    }

    public Object a()
    {
        return this.a;
    }
}
