/*
 * Provides one lazily created, process-wide instance holding a list of EditorView listeners and a
 * lock object. The volatile field lets the first check skip synchronization, while the re-check
 * inside the class lock keeps two threads from creating separate instances.
 */
package app.render;

import app.export.EditorView;

import java.util.ArrayList;

public class SharedRegistry
{
    public SharedRegistry()
    {
        lock = new Object();
        listeners = new ArrayList<>();
    }

    public static SharedRegistry getInstance()
    {
        if (instance != null) return instance;

        synchronized (SharedRegistry.class)
        {
            if (instance == null) {
                instance = new SharedRegistry();
            }
            return instance;
        }
    }

    public ArrayList<EditorView> listeners;
    public Object lock;
    public static volatile SharedRegistry instance = null;
}
