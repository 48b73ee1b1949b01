// Stand-in for the ads SDK's listenable future: a CompletableFuture.
package adinternal;

import java.util.concurrent.CompletableFuture;

public class AdFuture extends CompletableFuture<Object> {
}
