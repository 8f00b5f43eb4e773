/*
 * Immutable snapshot of a ConfigBuilder. The constructor copies each builder field into a final
 * field of the same name, and it checks only settings for null.
 */
package unnamed;

import java.util.Objects;

public final class Config {
    public final int mode;
    public final int level;
    public final long firstTime;
    public final long secondTime;
    public final long thirdTime;
    public final long fourthTime;
    public final ConfigSettings settings;
    public final boolean enabled;
    public final ConfigEntry[] entries;
    public final int limit;
    public final ValueList primaryList;
    public final ValueList secondaryList;
    public final boolean strict;
    public final int retries;

    public Config(ConfigBuilder builder) {
        this.mode = builder.mode;
        this.level = builder.level;
        this.firstTime = builder.firstTime;
        this.secondTime = builder.secondTime;
        this.thirdTime = builder.thirdTime;
        this.fourthTime = builder.fourthTime;
        ConfigSettings settings = builder.settings;
        // A builder without settings fails here with NullPointerException before any later field
        // is set; every other reference, null included, is kept as given.
        Objects.requireNonNull(settings);
        this.settings = settings;
        this.enabled = builder.enabled;
        // The array is stored by reference, so later writes to the builder's array also show
        // through this Config.
        this.entries = builder.entries;
        this.limit = builder.limit;
        this.primaryList = builder.primaryList;
        this.secondaryList = builder.secondaryList;
        this.strict = builder.strict;
        this.retries = builder.retries;
    }
}
