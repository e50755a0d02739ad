/*
 * Fixed two-element table of registry entries: a primary entry first, then a secondary one, each
 * built from an encoded value.
 */
package unnamed;

public abstract class ProviderRegistry {
    public static final RegistryEntry[] providers = new RegistryEntry[] {
            new PrimaryEntry(RegistryEntry.encode("")),
            new SecondaryEntry(RegistryEntry.encode(""))
    };
}
