/*
 * Ties an EditorView to TimelineExporter's ExportListener interface, keeps the view in a final
 * field and overrides none of the interface's methods.
 */
package app.export;

import hl.productor.aveditor.TimelineExporter;

public class ExporterListenerAdapter implements TimelineExporter.ExportListener {
    public final EditorView view;
    
    public ExporterListenerAdapter(EditorView editorView) {
        view = editorView;
    }
    
}
