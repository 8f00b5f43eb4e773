/*
 * Abstract base that builds its parent with zero flags, matching defaultFlags.
 */
package unnamed;

public abstract class BaseFlaggedCompat extends FlaggedBase
        implements FlaggedInterface
{
    public static final int defaultFlags = 0;
    
    protected BaseFlaggedCompat()
    {
        super(0);
    }
}
