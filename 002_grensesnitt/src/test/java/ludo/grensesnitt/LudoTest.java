/*
 * Plays the default four-player game the way a user does: it presses on the die and clicks on the
 * board, then waits for the game thread's message after each step. Meanwhile the computer players
 * Pål, Astrid and Helga play on their own.
 */
package ludo.grensesnitt;

import static ludo.grensesnitt.Hjelper.felt;
import static ludo.grensesnitt.Hjelper.melding;
import static ludo.grensesnitt.Hjelper.mus;
import static ludo.grensesnitt.Hjelper.punkt;
import static ludo.grensesnitt.Hjelper.vindu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

import ludo.modell.Terning;

import org.junit.Test;

public class LudoTest {

    /** Venter til spilltråden har skrevet meldingen (getText() gir null mens den skrives). */
    private static void vent(Ludo ludo, String melding) throws Exception {
        // Calling equals on the expected string means a null from getText does not throw, and the
        // test's timeout ends a wait that never matches.
        while (!melding.equals(melding(ludo)))
            Thread.yield();
    }

    @Test(timeout = 60000)
    public void firePersonerSpillerEnRunde() throws Exception {
        Ludo ludo = new Ludo();
        JFrame vindu = vindu(ludo);
        String[] navn = {"Per", "Pål", "Astrid", "Helga"};
        for (int i = 0; i < 4; i++)
            assertEquals(navn[i], ((JLabel) felt(ludo, "jSpiller" + (i + 1))).getText());
        assertArrayEquals(new int[] {0, 1, 1, 1}, ludo.spillerType);
        assertEquals("Per trill terning", melding(ludo));

        // Per: en sekser ut og en toer fram. Pål: en sekser ut og en ener fram. Astrid og Helga: enere.
        Terning.sett(ludo.controller, 6, 2, 6, 1, 1, 1);
        // Per's 6 brings a piece out and earns another throw, and his 2 takes it to route 2. Pål's
        // 6 and 1 put his first piece on 13 + 1 = 14, and the ones for Astrid and Helga move
        // nothing.
        mus(ludo, "jTerning", MouseEvent.MOUSE_PRESSED, new Point(5, 5));
        vent(ludo, "Per flytt brikke");
        mus(ludo, "jBrett", MouseEvent.MOUSE_CLICKED, punkt(ludo, 72));
        vent(ludo, "Per trill terning");
        mus(ludo, "jTerning", MouseEvent.MOUSE_PRESSED, new Point(5, 5));
        vent(ludo, "Per flytt brikke");
        mus(ludo, "jBrett", MouseEvent.MOUSE_CLICKED, punkt(ludo, 0));
        vent(ludo, "Per trill terning");
        assertEquals(2, ludo.controller.getBrett()[0].getRute().getNummer());
        assertEquals(14, ludo.controller.getBrett()[4].getRute().getNummer());
        vindu.dispose();
    }
}
