package ludo.grensesnitt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Muselytter for terningen: et trykk triller den.
 */
class LudoClosure3 extends MouseAdapter {
    private final Ludo ludo;

    LudoClosure3(Ludo ludo) {
        this.ludo = ludo;
    }

    public void mousePressed(MouseEvent evt) {
        ludo.jTerningMousePressed(evt);
    }
}
