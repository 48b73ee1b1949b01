// Stand-in for a Crashlytics breadcrumb handler: a type that breadcrumb receivers keep.
package a7;

public interface a_2 {
}
