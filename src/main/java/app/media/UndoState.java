/*
 * The three undo states a ToolbarItem reports through getUndoState.
 */
package app.media;

public enum UndoState {
    NOTHING,
    DONE,
    DONE_AND_UNDO
}
