// Stand-in for the ads SDK's deferred action.
package adinternal;

public interface AdAction {
    void perform();
}
