/*
 * Immutable value that pairs a required library name with a version string. Equality and hashing
 * both use the two fields, so instances work as map keys or set members.
 */
package unnamed;

public final class LibraryVersion extends VersionDescriptor {

  public final String libraryName;
  public final String version;

  public LibraryVersion(
      String libraryName,
      String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public String getLibraryName() {
    return libraryName;
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any VersionDescriptor whose getters return equal values counts as equal, not only another
    // LibraryVersion.
    if (o instanceof VersionDescriptor) {
      VersionDescriptor that = (VersionDescriptor) o;
      return (this.libraryName.equals(that.getLibraryName()))
          && (this.version.equals(that.getVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is ((1 * 1000003) ^ nameHash) * 1000003 ^ versionHash, and int overflow wraps, so
    // both fields and their order affect it.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
        + "libraryName=" + libraryName + ", "
        + "version=" + version
        + "}";
  }

}
