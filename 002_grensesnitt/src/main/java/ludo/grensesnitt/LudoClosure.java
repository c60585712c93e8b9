package ludo.grensesnitt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Muselytter for brettet: sender trykk, slipp og klikk videre til Ludo.
 */
class LudoClosure extends MouseAdapter {
    private final Ludo ludo;

    LudoClosure(Ludo ludo) {
        this.ludo = ludo;
    }

    public void mousePressed(MouseEvent evt) {
        ludo.jBrettMousePressed(evt);
    }

    public void mouseReleased(MouseEvent evt) {
        ludo.jBrettMouseReleased(evt);
    }

    public void mouseClicked(MouseEvent evt) {
        ludo.jBrettMouseClicked(evt);
    }
}
