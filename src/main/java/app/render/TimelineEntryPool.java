/*
 * Pools Entry time ranges in lists keyed by an int flags value. Each key has an active list and a
 * free list. acquire grows a matching active entry, or else reuses a free entry, or else makes a
 * new one. recycle returns every active entry of a key to its free list. acquire and recycle lock
 * lock_; obtain and getList do not, so direct callers must hold lock_.
 */
package app.render;

import app.export.EditorView;
import app.alvomex.EffectRegistry;
import fx.TimelineEffect;
import hl.productor.aveditor.TimelineRender;

import java.util.ArrayList;
import java.util.HashMap;

// TimelineEntryPool
public class TimelineEntryPool
{
    /**
     * constructor
     */
    public TimelineEntryPool(TimelineRender render)
    {
        lock_ = new Object();
        render_ = render;
        activeEntries_ = new HashMap<Integer, ArrayList<Entry>>();
        freeEntries_ = new HashMap<Integer, ArrayList<Entry>>();
    }

    /**
     * move the active entries of a key to its free list
     */
    public void recycle(int flags)
    {
        synchronized (lock_)
        {
            // The entries are moved rather than copied, so acquire can hand them out again with
            // fresh ranges.
            ArrayList<Entry>  entries = getList(activeEntries_, flags);
            ArrayList<Entry>  freeEntries = getList(freeEntries_, flags);
            freeEntries.addAll(entries);
            entries.clear();
        }
    }

    /**
     * acquire entry
     */
    public final Entry acquire(int flags, float start, float end)
    {
        synchronized (lock_) {
        // A reused active entry is already in the active list, so only free or new entries reach
        // the add below.
        Entry   result = obtain(flags, true, start, end);

        if (result != null) {
            return result;
        }

        result = obtain(flags, false, start, end);

        if (result == null) {
            // New entries have no owner; the owner field is left null.
            result = new Entry(null, start, end);
        }

        getList(activeEntries_, flags).add(result);

        return result;
        }
    }

    // obtain
    public final Entry obtain(int flags, boolean active, float start, float end)
    {
        Entry   result = null;

        if (active) {
            ArrayList<Entry>  list = getList(activeEntries_, flags);

            // take the first entry whose range does not overlap [start, end)
            for (Entry entry : list)
            {
                if (!(entry.start >= end) && !(start >= entry.end))
                    continue;

                result = entry; break;
            }

            if (result != null) {
                // The entry grows to span both ranges. An active [0,2) asked for [3,5) becomes
                // [0,5), while a request for [1,4) overlaps it and skips it.
                result.start = Math.min(start, result.start);
                result.end = Math.max(end, result.end);
            }
        }
        else {
            ArrayList<Entry>  freeEntries = getList(freeEntries_, flags);

            if (! freeEntries.isEmpty()) {
                // The oldest free entry is taken first, and its previous range is overwritten.
                result = freeEntries.remove(0);
                result.start = start;
                result.end = end;
            }
        }

        return result;
    }

    // getList
    public final ArrayList<Entry> getList(HashMap<Integer, ArrayList<Entry>> map, int flags)
    {
        // A missing key gets an empty list that stays in the map, so later calls share that list.
        ArrayList<Entry> list = map.get(flags);
        if (list == null) {
            list = new ArrayList<Entry>();
            map.put(flags, list);
        }

        return list;
    }

    // get canvas size
    public final int       getCanvasSize(boolean width)
    {
        // set default
        if (EffectRegistry.viewWidth < 1 || EffectRegistry.viewHeight < 1)
        {
            // If either dimension is unset, both are replaced with the encode size. This writes
            // shared static state outside lock_.
            EffectRegistry.viewWidth = EditorView.encodeWidth;
            EffectRegistry.viewHeight = EditorView.encodeHeight;
        }

        if (width) return EffectRegistry.viewWidth;
        else return EffectRegistry.viewHeight;
    }

    public static class Entry
    {
        public Entry(TimelineEffect fx, float start, float end)
        {
            this.owner = fx;
            this.start = start;
            this.end = end;
        }

        public TimelineEffect owner;
        public float	start;
        public float	end;
    }

    public Object    lock_;
    public TimelineRender  render_;
    public HashMap<Integer, ArrayList<Entry>> activeEntries_;
    public HashMap<Integer, ArrayList<Entry>> freeEntries_;
}
