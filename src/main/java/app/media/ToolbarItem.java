/*
 * Contract for a toolbar entry: icon, position, views, menu, undo state, a Function1 callback, and
 * activate, reset and hide actions.
 */
package app.media;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function1;

public interface ToolbarItem {

    void setCallback(Function1 function1);

    void activate();

    int getIcon();

    ToolbarPosition getPosition();

    View getView();

    View createContentView(Context context);

    MenuProvider getMenu();

    UndoState getUndoState();

    void reset();

    void hide();

}
