// Stand-in for a Crashlytics breadcrumb handler: a type that breadcrumb receivers keep.
package crashlytics;

public interface BreadcrumbHandler {
}
