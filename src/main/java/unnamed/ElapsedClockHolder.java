package unnamed;

import android.os.SystemClock;

public abstract class ElapsedClockHolder
{
    public static final TimeSource clock;

    static
    {
        SystemTimeSource obj;
        // Falls back to the millisecond clock when the nanosecond clock cannot be read.
        try
        {
            // The result is discarded; the call only tests whether the nanosecond clock can be
            // read.
            SystemClock.elapsedRealtimeNanos();
            obj = new SystemTimeSource((byte)0);
        }
        catch (Throwable e)
        {
            SystemClock.elapsedRealtime();
            obj = new SystemTimeSource((byte)1);
        }
        clock = obj;
    }
}
