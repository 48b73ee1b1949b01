// Stand-in for a Firebase component provider: hands out the component.
package t7;

public interface b_2 {

    Object get();
}
