/*
 * Holds a one-byte type tag and an untyped value, and implements many unrelated callback
 * interfaces on the same object. Each constructor picks the tag and builds the value, and most
 * methods cast value to the one class they expect, so a method only works on an instance built by
 * the matching constructor. handleEvent, onResult and onError also switch on the tag. Static
 * helpers create and check a work-scheduling SQLite schema, and two lazily created singletons hand
 * out shared instances. Uncaught checked exceptions pass through rethrow so that interface methods
 * need not declare them.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class DispatchHolder implements EventHandler, MenuCallback, CueParser, RemoteForwarder, SpeedListener,
        BillingStateListener, ResultListener, RemoteCall, DispatchTarget, ErrorListener {
    /**
     * Selects the behaviour of the switch-based callbacks; it is set once in each constructor and
     * never changes.
     */
    public final byte type;
    /**
     * Per-tag state, for example a ConcurrentHashMap for tag 1, a HashMap for 5, a ParsableBuffer
     * for 15 and an ArrayDeque for 17. It is left null when the byte constructor gets any other
     * tag.
     */
    public Object value;

    /**
     * Wires a provider graph for tag 24: the context, options and name are wrapped as instance
     * factories and then combined with the graph's shared providers. The final composite provider
     * is kept in value.
     */
    public DispatchHolder(ComponentGraph graph, Context context, String name, RequestOptions options) {
        this.type = (byte) 24;
        InstanceFactory contextFactory = InstanceFactory.of(context);
        InstanceFactory optionsFactory = InstanceFactory.of(options);
        InstanceFactory nameFactory = InstanceFactory.of(name);
        CachedProvider primary = graph.primaryProvider;
        // The tagged and keyed wrappers are built once and handed to both the contextual provider
        // and the composite, so the two share the same wrapper instances.
        CachedProvider tagged = CachedProvider.of(new TaggedProvider(primary, (byte) 23));
        CachedProvider client = graph.clientProvider;
        CachedProvider keyed = CachedProvider.of(new KeyedProvider(client, (byte) 2));
        CachedProvider base = graph.baseProvider;
        InstanceFactory instances = graph.instanceProvider;
        CachedProvider contextual = CachedProvider.of(new ContextProvider(contextFactory, base, instances, tagged, keyed, (byte) 0));
        ProviderNode node = graph.providerNode;
        CachedProvider extra = graph.extraProvider;
        // The composite receives the raw primary provider as well as its tagged wrapper, so both
        // forms reach it.
        this.value = CachedProvider.of(new CompositeProvider(contextFactory, optionsFactory, nameFactory, contextual, tagged,
                keyed, node, extra, primary));
    }

    /**
     * The unchecked cast lets the compiler infer T as RuntimeException at call sites, so a checked
     * Throwable is thrown without being declared. It never returns, and the `throw rethrow(...)`
     * form only tells the compiler that control ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Checks seven tables against the layout that createSchema produces, in the order Dependency,
     * WorkSpec, WorkTag, SystemIdInfo, WorkName, WorkProgress, Preference. It returns at the first
     * table whose stored schema differs, and the message carries both the expected and the found
     * form. Any column, key or index change in createSchema must be mirrored here, or validation
     * fails.
     */
    public static ValidationResult validateSchema(SqlDatabase database) {
        // In each ColumnSchema the first argument is the column's position in the primary key (0
        // means not in the key), and the last is the NOT NULL flag. Here work_spec_id is 1 and
        // prerequisite_id is 2, matching PRIMARY KEY(`work_spec_id`, `prerequisite_id`).
        HashMap hashMap = new HashMap(2);
        hashMap.put("work_spec_id", new ColumnSchema(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap.put("prerequisite_id", new ColumnSchema(2, 1, "prerequisite_id", "TEXT", null, true));
        HashSet hashSet = new HashSet(2);
        hashSet.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        hashSet.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        HashSet hashSet2 = new HashSet(2);
        hashSet2.add(new IndexSchema("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
        hashSet2.add(new IndexSchema("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
        TableSchema expectedDependency = new TableSchema("Dependency", hashMap, hashSet, hashSet2);
        TableSchema foundDependency = TableSchema.read(database, "Dependency");
        // Equality covers the columns, foreign keys and indices, so an extra index in the database
        // is enough to fail the check.
        if (!expectedDependency.equals(foundDependency)) {
            return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + expectedDependency + "\n Found:\n" + foundDependency);
        }
        HashMap hashMap2 = new HashMap(25);
        hashMap2.put("id", new ColumnSchema(1, 1, "id", "TEXT", null, true));
        hashMap2.put("state", new ColumnSchema(0, 1, "state", "INTEGER", null, true));
        hashMap2.put("worker_class_name", new ColumnSchema(0, 1, "worker_class_name", "TEXT", null, true));
        hashMap2.put("input_merger_class_name", new ColumnSchema(0, 1, "input_merger_class_name", "TEXT", null, false));
        hashMap2.put("input", new ColumnSchema(0, 1, "input", "BLOB", null, true));
        hashMap2.put("output", new ColumnSchema(0, 1, "output", "BLOB", null, true));
        hashMap2.put("initial_delay", new ColumnSchema(0, 1, "initial_delay", "INTEGER", null, true));
        hashMap2.put("interval_duration", new ColumnSchema(0, 1, "interval_duration", "INTEGER", null, true));
        hashMap2.put("flex_duration", new ColumnSchema(0, 1, "flex_duration", "INTEGER", null, true));
        hashMap2.put("run_attempt_count", new ColumnSchema(0, 1, "run_attempt_count", "INTEGER", null, true));
        hashMap2.put("backoff_policy", new ColumnSchema(0, 1, "backoff_policy", "INTEGER", null, true));
        hashMap2.put("backoff_delay_duration", new ColumnSchema(0, 1, "backoff_delay_duration", "INTEGER", null, true));
        hashMap2.put("period_start_time", new ColumnSchema(0, 1, "period_start_time", "INTEGER", null, true));
        hashMap2.put("minimum_retention_duration", new ColumnSchema(0, 1, "minimum_retention_duration", "INTEGER", null, true));
        hashMap2.put("schedule_requested_at", new ColumnSchema(0, 1, "schedule_requested_at", "INTEGER", null, true));
        hashMap2.put("run_in_foreground", new ColumnSchema(0, 1, "run_in_foreground", "INTEGER", null, true));
        hashMap2.put("out_of_quota_policy", new ColumnSchema(0, 1, "out_of_quota_policy", "INTEGER", null, true));
        hashMap2.put("required_network_type", new ColumnSchema(0, 1, "required_network_type", "INTEGER", null, false));
        hashMap2.put("requires_charging", new ColumnSchema(0, 1, "requires_charging", "INTEGER", null, true));
        hashMap2.put("requires_device_idle", new ColumnSchema(0, 1, "requires_device_idle", "INTEGER", null, true));
        hashMap2.put("requires_battery_not_low", new ColumnSchema(0, 1, "requires_battery_not_low", "INTEGER", null, true));
        hashMap2.put("requires_storage_not_low", new ColumnSchema(0, 1, "requires_storage_not_low", "INTEGER", null, true));
        hashMap2.put("trigger_content_update_delay", new ColumnSchema(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
        hashMap2.put("trigger_max_content_delay", new ColumnSchema(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
        hashMap2.put("content_uri_triggers", new ColumnSchema(0, 1, "content_uri_triggers", "BLOB", null, false));
        // WorkSpec declares no foreign keys, so it is compared against an empty set.
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(2);
        hashSet4.add(new IndexSchema("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
        hashSet4.add(new IndexSchema("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
        TableSchema expectedWorkSpec = new TableSchema("WorkSpec", hashMap2, hashSet3, hashSet4);
        TableSchema foundWorkSpec = TableSchema.read(database, "WorkSpec");
        if (!expectedWorkSpec.equals(foundWorkSpec)) {
            return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + expectedWorkSpec + "\n Found:\n" + foundWorkSpec);
        }
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("tag", new ColumnSchema(1, 1, "tag", "TEXT", null, true));
        hashMap3.put("work_spec_id", new ColumnSchema(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new IndexSchema("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableSchema expectedWorkTag = new TableSchema("WorkTag", hashMap3, hashSet5, hashSet6);
        TableSchema foundWorkTag = TableSchema.read(database, "WorkTag");
        if (!expectedWorkTag.equals(foundWorkTag)) {
            return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + expectedWorkTag + "\n Found:\n" + foundWorkTag);
        }
        HashMap hashMap4 = new HashMap(2);
        hashMap4.put("work_spec_id", new ColumnSchema(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap4.put("system_id", new ColumnSchema(0, 1, "system_id", "INTEGER", null, true));
        HashSet hashSet7 = new HashSet(1);
        hashSet7.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        TableSchema expectedSystemIdInfo = new TableSchema("SystemIdInfo", hashMap4, hashSet7, new HashSet(0));
        TableSchema foundSystemIdInfo = TableSchema.read(database, "SystemIdInfo");
        if (!expectedSystemIdInfo.equals(foundSystemIdInfo)) {
            return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + expectedSystemIdInfo + "\n Found:\n" + foundSystemIdInfo);
        }
        HashMap hashMap5 = new HashMap(2);
        hashMap5.put("name", new ColumnSchema(1, 1, "name", "TEXT", null, true));
        hashMap5.put("work_spec_id", new ColumnSchema(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet hashSet8 = new HashSet(1);
        hashSet8.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet hashSet9 = new HashSet(1);
        hashSet9.add(new IndexSchema("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableSchema expectedWorkName = new TableSchema("WorkName", hashMap5, hashSet8, hashSet9);
        TableSchema foundWorkName = TableSchema.read(database, "WorkName");
        if (!expectedWorkName.equals(foundWorkName)) {
            return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + expectedWorkName + "\n Found:\n" + foundWorkName);
        }
        HashMap hashMap6 = new HashMap(2);
        hashMap6.put("work_spec_id", new ColumnSchema(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap6.put("progress", new ColumnSchema(0, 1, "progress", "BLOB", null, true));
        HashSet hashSet10 = new HashSet(1);
        hashSet10.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        TableSchema expectedWorkProgress = new TableSchema("WorkProgress", hashMap6, hashSet10, new HashSet(0));
        TableSchema foundWorkProgress = TableSchema.read(database, "WorkProgress");
        if (!expectedWorkProgress.equals(foundWorkProgress)) {
            return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + expectedWorkProgress + "\n Found:\n" + foundWorkProgress);
        }
        HashMap hashMap7 = new HashMap(2);
        hashMap7.put("key", new ColumnSchema(1, 1, "key", "TEXT", null, true));
        hashMap7.put("long_value", new ColumnSchema(0, 1, "long_value", "INTEGER", null, false));
        // Preference has neither foreign keys nor indices, and only its key column is NOT NULL.
        TableSchema expectedPreference = new TableSchema("Preference", hashMap7, new HashSet(0), new HashSet(0));
        TableSchema foundPreference = TableSchema.read(database, "Preference");
        if (!expectedPreference.equals(foundPreference)) {
            return new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + expectedPreference + "\n Found:\n" + foundPreference);
        }
        // A null message accompanies the success result.
        return new ValidationResult(true, null);
    }

    /**
     * Each statement uses IF NOT EXISTS, so running this on a database that already has the tables
     * leaves them untouched.
     */
    public static void createSchema(SqlDatabase database) {
        // Dependency points both columns at WorkSpec.id with cascading update and delete, so
        // removing a WorkSpec row also removes every dependency row that names it on either side.
        database.execute("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        database.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        // input_merger_class_name, required_network_type and content_uri_triggers are the only
        // nullable columns. validateSchema marks exactly these three with false.
        database.execute("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        database.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        database.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        database.execute("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execute("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        database.execute("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execute("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execute("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        database.execute("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execute("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // The final row stores the schema identity hash under id 42. INSERT OR REPLACE overwrites
        // any earlier hash instead of failing on the existing key.
        database.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        database.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Sends the ParcelableRequest held in value to the bound service as transaction 1, then
     * completes the task with null. The task is completed as soon as the one-way call is queued,
     * without waiting for any reply.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            BaseClient client = (ServiceClient) obj;
            TaskCompletion completion = (TaskCompletion) obj2;
            BinderProxy proxy = (ServiceProxy) client.getService();
            ParcelableRequest request = (ParcelableRequest) this.value;
            Parcel obtain = Parcel.obtain();
            // The interface token has to come first so that the remote side can check that the
            // caller targets the right interface.
            obtain.writeInterfaceToken(proxy.descriptor);
            // A leading 0 or 1 marks whether a request follows, so a null request still sends a
            // well-formed parcel.
            if (request == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                request.writeToParcel(obtain, 0);
            }
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, which is why no reply parcel is passed.
                proxy.remote.transact(1, obtain, null, 1);
            } finally {
                // The parcel is recycled even if transact throws, so the pooled Parcel is always
                // returned.
                obtain.recycle();
            }
            completion.task.setResult(null);
        } catch (Throwable th2) {
            // Any failure, including RemoteException, escapes as an undeclared throw and the task
            // is left incomplete.
            throw rethrow(th2);
        }
    }

    @Override
    public final void parse(byte[] input, int offset, int length, CueSink sink) {
        ParsableBuffer buffer = (ParsableBuffer) this.value;
        // The limit is offset + length, so the parse stops at the end of this sample even when
        // input is a larger array.
        buffer.reset(length + offset, input);
        buffer.setPosition(offset);
        ArrayList list = new ArrayList<>();
        while (buffer.bytesLeft() > 0) {
            // Every box needs a 4-byte size and a 4-byte type, so fewer than 8 bytes left means a
            // truncated sample.
            Checks.require("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8);
            // The stored size includes the 8-byte header, so remaining counts only the body. For
            // example, a size of 40 leaves 32 bytes of child boxes.
            int remaining = buffer.readInt() - 8;
            // 'vttc' cue box
            if (buffer.readInt() == 1987343459) {
                CharSequence text = null;
                CueBuilder builder = null;
                int payloadSize;
                // Walks the child boxes. With remaining 32 and one 'payl' child of size 32, the
                // header takes 8, leaving 24, and the 24-byte payload brings it to 0, which ends
                // the loop.
                for (; remaining > 0; remaining -= payloadSize) {
                    Checks.require("Incomplete vtt cue box header found.", remaining >= 8);
                    int boxSize = buffer.readInt();
                    int boxType = buffer.readInt();
                    // The header bytes are taken off here and the payload bytes at the end of each
                    // pass, so remaining always tracks the unread part of the cue box.
                    remaining -= 8;
                    payloadSize = boxSize - 8;
                    byte[] data = buffer.data;
                    int position = buffer.position;
                    String payload = new String(data, position, payloadSize, StandardCharsets.UTF_8);
                    // The payload is copied out as UTF-8 before skipping, and unknown child types
                    // are skipped the same way.
                    buffer.skipBytes(payloadSize);
                    // 'sttg' settings box
                    if (boxType == 1937011815) {
                        CueInfoBuilder info = new CueInfoBuilder();
                        CueTextParser.parseSettings(payload, info);
                        builder = info.toCueBuilder();
                    // 'payl' payload box
                    } else if (boxType == 1885436268) {
                        text = CueTextParser.parseText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue with no payload box still produces a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                SubtitleCue cue;
                if (builder != null) {
                    // Text is set after the settings are parsed; their alignment stays.
                    builder.text = text;
                    cue = builder.build();
                } else {
                    CueInfoBuilder info = new CueInfoBuilder();
                    info.text = text;
                    cue = info.toCueBuilder().build();
                }
                list.add(cue);
                continue;
            }
            // Non-cue boxes are skipped by their body length, which keeps the buffer aligned on
            // the next header.
            buffer.skipBytes(remaining);
        }
        // The list is sent even when empty, so the sink always gets one call per parse.
        sink.onCues(new TimedCues(list, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public final void onMenuClosed(MenuModel menu, boolean allMenusClosing) {
        WindowDelegate delegate = (WindowDelegate) this.value;
        MenuModel rootMenu = menu.getRootMenu();
        int index = 0;
        int isSubMenu;
        // A menu whose root is itself is top-level, and any other menu is treated as a submenu.
        if (rootMenu != menu) {
            isSubMenu = 1;
        } else {
            isSubMenu = 0;
        }
        if (isSubMenu != 0) {
            menu = rootMenu;
        }
        MenuPanel[] panels = delegate.panels;
        // A null panels array counts as empty, so no panel is found and nothing is closed.
        int count = panels != null ? panels.length : 0;
        MenuPanel panel;
        while (true) {
            if (index >= count) {
                panel = null;
                break;
            }
            panel = panels[index];
            if (panel != null && panel.menu == menu) {
                break;
            }
            index++;
        }
        // Without a matching panel the call does nothing.
        if (panel != null) {
            // For a submenu the panel is reported closed along with its root menu and then always
            // fully closed, whatever allMenusClosing says.
            if (isSubMenu != 0) {
                delegate.notifyPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
                return;
            }
            // A top-level menu passes allMenusClosing straight through.
            delegate.closePanel(panel, allMenusClosing);
        }
    }

    @Override
    public final boolean onSubMenuOpened(MenuModel menu) {
        WindowDelegate delegate = (WindowDelegate) this.value;
        if (menu == menu.getRootMenu() && delegate.hasActionBar) {
            Window.Callback callback = delegate.window.getCallback();
            if (callback != null && !delegate.destroyed) {
                callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            }
        }
        return true;
    }

    @Override
    public final void forwardToRemote(ErrorDetails details) {
        try {
            ((RemoteListener) this.value).deliver(details.toRemote());
        } catch (RemoteException e) {
            // A RemoteException is logged with an empty message and not rethrown, so the caller
            // never sees the failure.
            AdLog.error("", e);
        }
    }

    /**
     * Pushes a StackEntry holding the three values onto the ArrayDeque built by the tag-17
     * constructor, refusing with StackLimitException once the deque's size reaches the limit
     * computed from the seed values.
     */
    public final void appendCount(long first, long second, long third) {
        try {
            int[] seeds = {1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205,
                    452867621};
            int seed0 = seeds[0];
            int seed1 = seeds[1];
            int seed2 = seeds[2];
            int seed3 = seeds[3];
            int seed4 = seeds[4];
            int seed5 = seeds[5];
            int seed6 = seeds[6];
            int seed7 = seeds[7];
            int mixed = IntMixer.combine(~seed0 & seed1 | seed2, seed0 & seed3 | seed4, seed5, seed6);
            int remainder = seed7 % 452867621;
            StackEntry entry = new StackEntry(first, second, third);
            ArrayDeque stack = (ArrayDeque) this.value;
            // The size check runs before the push, so a deque already at the limit is left
            // unchanged.
            if (stack.size() >= (mixed ^ remainder)) {
                throw new StackLimitException();
            }
            // push adds at the head, so peekHead returns the entry added most recently.
            stack.push(entry);
        } catch (Throwable th) {
            // Both StackLimitException and any other Throwable leave through rethrow unchanged.
            throw rethrow(th);
        }
    }

    /**
     * Builds one audio renderer and one video renderer for the context held in value, sharing the
     * handler. The audio sink builder is filled with defaults for any part left unset.
     */
    public final Renderer[] createRenderers(Handler handler, RendererListener videoListener, RendererListener audioListener) {
        Context context = ((PlayerContext) this.value).context;
        SinkBuilder sinkBuilder = new SinkBuilder(context);
        // A SinkBuilder can be built only once, and the flag is set right after the check so that
        // a second build fails.
        Checks.checkState(!sinkBuilder.built);
        sinkBuilder.built = true;
        // With no processor chain configured, a default two-stage chain is created: a silence
        // skipper followed by a pitch processor at neutral speed and pitch of 1.0, with all
        // formats unset and an output sample rate of -1.
        if ((ProcessorChain) sinkBuilder.processorChain == null) {
            AudioStage[] noStages = new AudioStage[0];
            SilenceSkipper skipper = new SilenceSkipper();
            skipper.phase = 0;
            skipper.startCount = 0;
            skipper.endCount = 0;
            skipper.paddingBuffer = MediaUtil.emptyBytes;
            skipper.holdBuffer = MediaUtil.emptyBytes;
            PitchProcessor pitchProcessor = new PitchProcessor();
            pitchProcessor.speed = 1.0f;
            pitchProcessor.pitch = 1.0f;
            AudioFormatInfo unset = AudioFormatInfo.unset;
            pitchProcessor.pendingInputFormat = unset;
            pitchProcessor.pendingOutputFormat = unset;
            pitchProcessor.inputFormat = unset;
            pitchProcessor.outputFormat = unset;
            pitchProcessor.buffer = AudioStage.emptyBuffer;
            pitchProcessor.outputBuffer = AudioStage.emptyBuffer;
            pitchProcessor.outputSampleRate = -1;
            ProcessorChain chain = new ProcessorChain();
            // The array has room for the zero caller stages copied in (a zero-length copy) plus
            // the two fixed stages. The skipper is placed first, so audio passes through it before
            // the pitch stage.
            AudioStage[] stages = new AudioStage[2];
            chain.stages = stages;
            System.arraycopy(noStages, 0, stages, 0, 0);
            chain.skipper = skipper;
            chain.pitchProcessor = pitchProcessor;
            stages[0] = skipper;
            stages[1] = pitchProcessor;
            sinkBuilder.processorChain = chain;
        }
        OutputConfig output = (OutputConfig) sinkBuilder.output;
        AudioCapabilities capabilities = (AudioCapabilities) sinkBuilder.capabilities;
        // If no output is configured, capabilities and attributes get defaults and a new
        // OutputConfig is built from them.
        if (output == null) {
            if (capabilities == null) {
                sinkBuilder.capabilities = new AudioCapabilities(context);
            }
            if ((StreamAttributes) sinkBuilder.attributes == null) {
                sinkBuilder.attributes = StreamAttributes.defaults;
            }
            ComponentBundle bundle = new ComponentBundle(context);
            TimeSource timeSource = context != null ? null : (TimeSource) sinkBuilder.timeSource;
            Context bundleContext = (Context) bundle.context;
            if (bundleContext == null) {
                bundle.timeSource = timeSource;
            }
            if ((bundle.capabilities = (AudioCapabilities) sinkBuilder.capabilities) == null) {
                bundle.capabilities = new AudioCapabilities(bundleContext);
            }
            sinkBuilder.output = new OutputConfig(bundle);
        } else {
            // A caller-supplied output must come without separate capabilities or attributes;
            // checkState rejects mixing them.
            Checks.checkState(capabilities == null);
            Checks.checkState((StreamAttributes) sinkBuilder.attributes == null);
        }
        AudioOutput audioOutput = new AudioOutput(sinkBuilder);
        ContextBinding binding = new ContextBinding(context, (byte) 3);
        AudioRenderer audioRenderer = new AudioRenderer(context, binding, handler, audioListener, audioOutput);
        VideoRendererSetup setup = new VideoRendererSetup();
        setup.context = context;
        setup.binding = new ContextBinding(context, (byte) 3);
        setup.handler = handler;
        setup.listener = videoListener;
        Checks.checkState(!setup.built);
        Handler setupHandler = (Handler) setup.handler;
        RendererListener setupListener = (RendererListener) setup.listener;
        // The video handler and listener must be either both set or both null.
        Checks.checkState(setupHandler == null ? setupListener == null : setupListener != null);
        setup.built = true;
        // Audio comes first and video second in the returned array.
        return new Renderer[]{audioRenderer, new VideoRenderer(setup)};
    }

    /**
     * Returns the newest stack entry without removing it. An empty deque makes peek return null,
     * and orElseThrow then throws the exception supplied by StackErrors.emptyStack.
     */
    public final StackEntry peekHead() {
        return (StackEntry) Optional.ofNullable((StackEntry) ((ArrayDeque) this.value).peek()).orElseThrow(StackErrors.emptyStack);
    }

    @Override
    public final void handleEvent(Object obj) {
        switch (this.type) {
            // Releases the engine held by the EngineHolder from the tag-19 constructor and ignores
            // obj.
            case 19:
                AdLog.debug("Releasing engine reference.");
                ((EngineHolder) this.value).engine.release();
                break;
            case 20:
                ((EngineListener) this.value).onEngine((Engine) obj);
                break;
            // Here obj is the receiver and value the argument, the reverse of tags 19 and 20.
            case 25:
                ((StateObserver) obj).onState((StateSnapshot) this.value);
                break;
            case 26:
                ((ConfigObserver) obj).onConfig((ConfigSnapshot) this.value);
                break;
            // Every tag without its own case lands here, so obj must be an EventObserver and value
            // an EventPayload.
            default:
                ((EventObserver) obj).onEvent((EventPayload) this.value);
                break;
        }
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.type) {
            case 22:
                RequestTracker.pending.remove((PendingRequest) this.value);
                break;
            default:
                List list = (List) obj;
                try {
                    // A null first element is skipped quietly, while an empty list or a wrong
                    // element type is caught below.
                    DisplayTarget target = (DisplayTarget) list.get(0);
                    if (target != null) {
                        DisplayController controller = (DisplayController) this.value;
                        TaskRunnable task = new TaskRunnable(target, (byte) 3);
                        controller.executor.execute(task);
                    }
                } catch (IndexOutOfBoundsException | ClassCastException e) {
                    // A failure is reported only while the flag in the registry is on, and
                    // otherwise it is dropped.
                    FlagKey flagKey = Flags.omidNativeDisplay;
                    if (((Boolean) FlagRegistry.instance.store.get(flagKey)).booleanValue()) {
                        ServiceLocator.instance.errorReporter.report("omid native display exp", e);
                    }
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.type) {
            case 22:
                RequestTracker.pending.remove((PendingRequest) this.value);
                break;
            default:
                FlagKey flagKey = Flags.omidNativeDisplay;
                if (((Boolean) FlagRegistry.instance.store.get(flagKey)).booleanValue()) {
                    ServiceLocator.instance.errorReporter.report("omid native display exp", th);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.w("BillingManager",
                "M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi Google Play Billing; s\u1ebd t\u1ef1 k\u1ebft n\u1ed1i l\u1ea1i khi c\u1ea7n.");
    }

    /**
     * Unbinds a connection. A tracked, non-managed connection is unbound through the connection
     * stored for it in the map from the tag-1 constructor.
     */
    public final void unbindService(Context context, ServiceConnection connection) {
        ConcurrentHashMap connections = (ConcurrentHashMap) this.value;
        // Managed connections and connections never recorded by bindService skip the map and are
        // unbound directly.
        if (!(connection instanceof ManagedConnection) && connections.containsKey(connection)) {
            try {
                ServiceConnection tracked = (ServiceConnection) connections.get(connection);
                try {
                    context.unbindService(tracked);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    // The service was already unbound.
                }
            } finally {
                // The entry is removed in finally, so it is dropped even if unbinding throws
                // something other than the three ignored exceptions.
                connections.remove(connection);
            }
            return;
        }
        // Unbinding an unknown or already-unbound connection raises one of these exceptions, and
        // they are ignored so that repeated unbinding is harmless.
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            // The service was already unbound.
        }
    }

    /**
     * Binds to a service and records non-managed connections in the map so that unbindService can
     * later find them. It returns the platform's bind result, or false when the target package is
     * stopped or the bind fails.
     */
    public final boolean bindService(Context context, String caller, Intent intent, ServiceConnection connection,
            int flags, Executor executor) {
        ConcurrentHashMap connections = (ConcurrentHashMap) this.value;
        ComponentName component = intent.getComponent();
        checkStopped: {
            // Only an explicit component can be checked. An intent without one skips the
            // stopped-package test.
            if (component != null) {
                String packageName = component.getPackageName();
                try {
                    // A package whose application info lacks FLAG_STOPPED may be bound. A package
                    // that cannot be found is not treated as stopped either, so the bind is still
                    // tried.
                    if ((PackageLookup.of(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                        break checkStopped;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    break checkStopped;
                }
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        boolean bound;
        if (!(connection instanceof ManagedConnection)) {
            // Each connection maps to itself, and putIfAbsent keeps the first mapping. A warning
            // is logged only if an existing mapping points at a different object.
            ServiceConnection previous = (ServiceConnection) connections.putIfAbsent(connection, connection);
            if (previous != null && connection != previous) {
                Log.w("ConnectionTracker",
                        String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, caller,
                        intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of bindService exists from API 29, and older versions or a
                // null executor use the flags overload.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, flags, executor, connection);
                } else {
                    bound = context.bindService(intent, connection, flags);
                }
            } catch (Throwable e) {
                // The two-argument remove deletes the entry only if it still maps to this
                // connection, so an earlier registration is kept.
                connections.remove(connection, connection);
                throw e;
            }
            // A false result also undoes the registration, because no connection will ever be
            // delivered.
            if (!bound) {
                connections.remove(connection, connection);
                return false;
            }
        } else {
            // Managed connections are bound the same way but never recorded in the map.
            if (executor == null) {
                executor = null;
            }
            bound = Build.VERSION.SDK_INT >= 29 && executor != null
                    ? context.bindService(intent, flags, executor, connection) : context.bindService(intent, connection, flags);
        }
        return bound;
    }

    /**
     * Tag 11 holds obj through a WeakReference, so this holder does not keep obj alive.
     */
    public DispatchHolder(Object obj) {
        this.type = (byte) 11;
        this.value = new WeakReference(obj);
    }

    /**
     * Tag 22 keeps the request for onResult and onError to remove from the tracker's pending
     * collection.
     */
    public DispatchHolder(RequestTracker tracker, PendingRequest request) {
        this.type = (byte) 22;
        this.value = request;
        // getClass() makes a null tracker throw NullPointerException here instead of later.
        tracker.getClass();
    }

    /**
     * Tag 21 keeps only the listener, and owner is not stored.
     */
    public DispatchHolder(ListenerOwner owner, RemoteListener listener) {
        this.type = (byte) 21;
        this.value = listener;
    }

    /**
     * Generic form: the caller chooses both the tag and the value, and must pair them as the
     * methods expect.
     */
    public DispatchHolder(Object obj, byte b) {
        this.type = b;
        this.value = obj;
    }

    /**
     * Tag 18 starts a ContextTask on the executor right away and keeps the future it returns.
     */
    public DispatchHolder(Context context, Executor executor) {
        this.type = (byte) 18;
        this.value = FutureTasks.submit(new ContextTask(context, (byte) 0), executor);
    }

    /**
     * Tag 19 requires a non-null holder, because handleEvent dereferences it to release the
     * engine.
     */
    public DispatchHolder(EngineHolder holder) {
        this.type = (byte) 19;
        Objects.requireNonNull(holder);
        this.value = holder;
    }

    /**
     * Tag 6 wraps the view in a fresh TextViewHelper.
     */
    public DispatchHolder(TextView textView) {
        this.type = (byte) 6;
        this.value = new TextViewHelper(textView);
    }

    /**
     * Tag 7 picks the content-info wrapper by platform level, using ContentInfoApi25 from API 25
     * and ComponentBundle before that.
     */
    public DispatchHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.type = (byte) 7;
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new ContentInfoApi25(uri, clipDescription, uri2);
        } else {
            this.value = new ComponentBundle(uri, clipDescription, uri2, (byte) 4);
        }
    }

    /**
     * Created on first call to getInstance and guarded by the class lock.
     */
    public static DispatchHolder legacyInstance;
    /**
     * volatile so that a fully constructed instance is visible to threads that read it outside
     * instanceLock.
     */
    public static volatile DispatchHolder sharedInstance;
    public static final ConfigValues DEFAULT_CONFIG = new ConfigValues(0, 0, 0, false, false);
    /**
     * Lock used only for creating sharedInstance.
     */
    public static final Object instanceLock = new Object();

    /**
     * Sets the tag and, for the four tags that need a container, creates an empty one. Tag 1 gets
     * a ConcurrentHashMap for the bind methods, 5 a HashMap for bindSafely, 15 a ParsableBuffer
     * for parse and 17 an ArrayDeque for the stack methods.
     */
    public DispatchHolder(byte b) {
        this.type = b;
        switch (b) {
            case 1:
                this.value = new ConcurrentHashMap();
                return;
            case 5:
                this.value = new HashMap();
                return;
            case 15:
                this.value = new ParsableBuffer();
                return;
            case 17:
                this.value = new ArrayDeque();
                return;
            // Any other tag, including the 0 used by getInstance, leaves value null.
            default:
                return;
        }
    }

    /**
     * Returns the tag-0 singleton, creating it on first call.
     */
    public static synchronized DispatchHolder getInstance() {
        DispatchHolder legacyHolder;
        synchronized (DispatchHolder.class) {
            if (legacyInstance == null) {
                legacyInstance = new DispatchHolder((byte) 0);
            }
            legacyHolder = legacyInstance;
        }
        return legacyHolder;
    }

    /**
     * Double-checked locking: the unlocked read avoids taking the lock after the first call, and
     * the second check inside the lock stops two threads from both creating the tag-1 instance.
     */
    public static DispatchHolder getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (instanceLock) {
                if (sharedInstance == null) {
                    sharedInstance = new DispatchHolder((byte) 1);
                }
            }
        }
        DispatchHolder instance = sharedInstance;
        // The instance read after the checks is verified non-null before it is returned.
        NullChecks.checkNotNull(instance);
        return instance;
    }

    @Override
    public final void onBillingSetupFinished(BillingOutcome result) {
        int responseCode = result.responseCode;
        BillingController controller = (BillingController) this.value;
        if (responseCode == 0) {
            Log.d("BillingManager", "K\u1ebft n\u1ed1i Google Play Billing th\u00e0nh c\u00f4ng.");
            TaskScope scope = (TaskScope) controller.scope;
            ScopeLauncher.launch(scope, EmptyContexts.none, new BillingConnectedBlock(controller, null, (byte) 0), 2);
            return;
        }
        Log.e("BillingManager", "L\u1ed7i k\u1ebft n\u1ed1i Billing: " + result.debugMessage);
    }

    /**
     * Copies entries into the HashMap from the tag-5 constructor, keeping only nulls, boxed
     * primitives, strings and arrays of those. Primitive arrays are boxed element by element, so
     * an int[] of 1 and 2 is stored as an Integer[] of 1 and 2.
     */
    public final void bindSafely(HashMap hashMap) {
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            HashMap hashMap2 = (HashMap) this.value;
            // A null value is stored as a null entry rather than skipped.
            if (value == null) {
                hashMap2.put(key, null);
            } else {
                Class<?> cls = value.getClass();
                // Boxed types, String and their arrays are stored by reference without copying.
                if (cls == Boolean.class || cls == Byte.class || cls == Integer.class || cls == Long.class || cls == Float.class || cls == Double.class || cls == String.class || cls == Boolean[].class || cls == Byte[].class || cls == Integer[].class || cls == Long[].class || cls == Float[].class || cls == Double[].class || cls == String[].class) {
                    hashMap2.put(key, value);
                } else if (cls == boolean[].class) {
                    boolean[] zArr = (boolean[]) value;
                    Boolean[] boolArr = new Boolean[zArr.length];
                    for (int i = 0; i < zArr.length; i++) {
                        boolArr[i] = Boolean.valueOf(zArr[i]);
                    }
                    hashMap2.put(key, boolArr);
                } else if (cls == byte[].class) {
                    byte[] bArr = (byte[]) value;
                    Byte[] bArr2 = new Byte[bArr.length];
                    for (int i2 = 0; i2 < bArr.length; i2++) {
                        bArr2[i2] = Byte.valueOf(bArr[i2]);
                    }
                    hashMap2.put(key, bArr2);
                } else if (cls == int[].class) {
                    int[] iArr = (int[]) value;
                    Integer[] numArr = new Integer[iArr.length];
                    for (int i3 = 0; i3 < iArr.length; i3++) {
                        numArr[i3] = Integer.valueOf(iArr[i3]);
                    }
                    hashMap2.put(key, numArr);
                } else if (cls == long[].class) {
                    long[] jArr = (long[]) value;
                    Long[] lArr = new Long[jArr.length];
                    for (int i4 = 0; i4 < jArr.length; i4++) {
                        lArr[i4] = Long.valueOf(jArr[i4]);
                    }
                    hashMap2.put(key, lArr);
                } else if (cls == float[].class) {
                    float[] fArr = (float[]) value;
                    Float[] fArr2 = new Float[fArr.length];
                    for (int i5 = 0; i5 < fArr.length; i5++) {
                        fArr2[i5] = Float.valueOf(fArr[i5]);
                    }
                    hashMap2.put(key, fArr2);
                } else if (cls == double[].class) {
                    double[] dArr = (double[]) value;
                    Double[] dArr2 = new Double[dArr.length];
                    for (int i6 = 0; i6 < dArr.length; i6++) {
                        dArr2[i6] = Double.valueOf(dArr[i6]);
                    }
                    hashMap2.put(key, dArr2);
                } else {
                    Errors.reportInvalid("Key ", key, " has invalid type ", cls);
                    return;
                }
            }
        }
    }

    @Override
    public final void setSpeed(float f) {
        SpeedController controller = ((PlayerWrapper) this.value).controller;
        if (controller.speed != f) {
            controller.speed = f;
            controller.update(false);
        }
    }
}
