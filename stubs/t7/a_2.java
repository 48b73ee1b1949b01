// Stand-in for a deferred Firebase component: its handler is called once the component is available.
package t7;

public interface a_2 {

    interface a_3 {
        void a(b_2 provider);
    }
}
