package app.events;

/**
 * The kind of change made to the editor's project, passed with onDataReady so the preview knows
 * what to reload. Add: clips, sounds or effects were added to the project.
 */
public enum WorkEvent {
    Add
}
