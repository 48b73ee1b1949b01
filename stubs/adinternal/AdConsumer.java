// Stand-in for the ads SDK's consumer of queued items.
package adinternal;

public interface AdConsumer {
    void handle(Object obj);
}
