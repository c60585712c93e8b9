/*
 * Checks the controller's rules with rigged dice and hand-placed pieces: leaving the yard, extra
 * throws on a six, knocking out, exact entry to the goal, skipping finished players and the
 * computer's choice of move.
 */
package ludo.modell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LudoTest {

    private static Ludo spill(int antall, int... kast) {
        String[] navn = new String[antall];
        for (int i = 0; i < antall; i++)
            navn[i] = "Spiller " + (i + 1);
        Ludo ludo = new Ludo(navn, new int[antall]);
        Terning.sett(ludo, kast);
        return ludo;
    }

    /** Setter brikke nummer i (4 per spiller) på ruta. */
    private static void sett(Ludo ludo, int i, int rute) {
        // getBrett hands back the live pieces, so this moves the real one. A fresh Rute works
        // because the controller compares route numbers, not objects.
        ludo.getBrett()[i].getBrikke().setRute(new Rute(rute));
    }

    private static int rute(Ludo ludo, int i) {
        return ludo.getBrett()[i].getRute().getNummer();
    }

    @Test
    public void utAvGårdenBarePåSeksOgSeksGirNyttKast() {
        // The 5 gives Spiller 1 nothing. Spiller 2's 6 can bring any yard piece to its start,
        // route 13, and earns another throw. Its 2 can only move that piece, to 15, and then
        // passes the turn.
        Ludo ludo = spill(2, 5, 6, 2);
        Respons respons = ludo.trillTerning();
        assertNull(respons.getFlyttbart());
        assertEquals(0, respons.getNesteHandling());
        assertSame(ludo.getSpiller(1), respons.getSpillersTur());

        respons = ludo.trillTerning();
        assertEquals(4, respons.getFlyttbart().length);
        assertEquals(13, respons.getFlyttbart()[0].getRute().getNummer());
        assertEquals(1, respons.getNesteHandling());
        respons = ludo.flyttBrikke(respons.getFlyttbart()[0]);
        assertSame(ludo.getSpiller(1), respons.getSpillersTur());
        assertEquals(0, respons.getNesteHandling());

        respons = ludo.trillTerning();
        assertEquals(1, respons.getFlyttbart().length);
        respons = ludo.flyttBrikke(respons.getFlyttbart()[0]);
        assertEquals(15, rute(ludo, 4));
        assertSame(ludo.getSpiller(0), respons.getSpillersTur());
    }

    @Test
    public void brikkenManLanderPåGårHjem() {
        // Red's piece 0 moves 3 onto route 3. Its own piece 1 stays there, and yellow's piece 5
        // goes back to yard square 72 + 5.
        Ludo ludo = spill(2, 3);
        sett(ludo, 0, 0);
        sett(ludo, 1, 3);
        sett(ludo, 5, 3);
        Respons respons = ludo.flyttBrikke(ludo.trillTerning().getFlyttbart()[0]);
        assertEquals(3, rute(ludo, 0));
        assertEquals(3, rute(ludo, 1));
        assertEquals(72 + 5, rute(ludo, 5));
        assertEquals(2, respons.getFlyttbart().length);
        assertEquals(72 + 5, respons.getFlyttbart()[1].getRute().getNummer());
    }

    @Test
    public void iMålPåAkkuratKastOgSpilletSlutter() {
        // Pieces 1 to 3 sit in red's goal and all four of yellow's sit in yellow's, so Spiller 2
        // is finished. Red's last piece, at position 52, cannot use the 6, since 58 passes 57.
        Ludo ludo = spill(3, 6, 1, 6, 6);
        for (int i = 1; i < 8; i++)
            sett(ludo, i, i < 4 ? 88 : 89);
        sett(ludo, 0, 52);
        Respons respons = ludo.trillTerning();
        assertNull(respons.getFlyttbart());
        assertSame(ludo.getSpiller(2), respons.getSpillersTur());
        assertSame(ludo.getSpiller(0), ludo.trillTerning().getSpillersTur());

        // From 51 the 6 lands exactly on 57, which is route 88. The win passes the turn despite
        // the six and skips the finished Spiller 2.
        sett(ludo, 0, 51);
        respons = ludo.flyttBrikke(ludo.trillTerning().getFlyttbart()[0]);
        assertEquals(88, rute(ludo, 0));
        assertSame(ludo.getSpiller(0), respons.getVunnet());
        assertSame(ludo.getSpiller(2), respons.getSpillersTur());
        assertTrue(ludo.isAlleVunnet());

        respons = ludo.trillTerning();
        assertNull(respons.getFlyttbart());
        assertSame(ludo.getSpiller(2), respons.getSpillersTur());
    }

    @Test
    public void besteFlyttSlårUtEllersTarUtEllersLengstFram() {
        Ludo ludo = spill(2, 6);
        sett(ludo, 0, 0);
        sett(ludo, 1, 10);
        sett(ludo, 4, 6);
        // Piece 0 to 6 knocks yellow out (200), piece 1 to 16 is worth 10, and pieces 2 and 3
        // leave the yard (100 each). With yellow sent home, flytt[2] wins because ties keep the
        // first. Without the yard moves, 10 beats 0.
        Flyttbart[] flytt = ludo.trillTerning().getFlyttbart();
        assertSame(flytt[0], ludo.getBesteFlytt(flytt));
        sett(ludo, 4, 76);
        assertSame(flytt[2], ludo.getBesteFlytt(flytt));
        assertSame(flytt[1], ludo.getBesteFlytt(new Flyttbart[] {flytt[0], flytt[1]}));
    }
}
