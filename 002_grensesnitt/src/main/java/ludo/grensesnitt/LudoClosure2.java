/*
 * Forwards mouse motion over the board, both plain moves and drags, to the matching handler on the
 * Ludo object given to the constructor.
 */
package ludo.grensesnitt;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Musebevegelseslytter for brettet: sender bevegelser videre til Ludo.
 */
class LudoClosure2 extends MouseMotionAdapter {
    private final Ludo ludo;

    LudoClosure2(Ludo ludo) {
        this.ludo = ludo;
    }

    public void mouseMoved(MouseEvent evt) {
        ludo.jBrettMouseMoved(evt);
    }

    /**
     * Swing reports drags to motion listeners, not to mouse listeners.
     */
    public void mouseDragged(MouseEvent evt) {
        ludo.jBrettMouseDragged(evt);
    }
}
