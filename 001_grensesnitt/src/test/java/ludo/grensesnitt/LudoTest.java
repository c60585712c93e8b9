/*
 * Runs the Ludo applet as a host would and checks what it shows. Each test rigs the controller's
 * dice with Terning, then plays through ludo.spill or through mouse events sent by Hjelper.
 * Results are read from the message area, the player labels, sistFlyttbart and pixels of the board
 * image. In that image, cell (x, y) spans 30x to 30x + 29 across and 30y to 30y + 29 down.
 */
package ludo.grensesnitt;

import static ludo.grensesnitt.Hjelper.bilde;
import static ludo.grensesnitt.Hjelper.felt;
import static ludo.grensesnitt.Hjelper.melding;
import static ludo.grensesnitt.Hjelper.mus;
import static ludo.grensesnitt.Hjelper.punkt;
import static ludo.grensesnitt.Hjelper.vindu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;

import ludo.modell.Respons;
import ludo.modell.Terning;

import org.junit.After;
import org.junit.Test;

public class LudoTest {
    private JFrame vindu;

    /** Starter appleten som verten gjør: parametrene, init(), vinduet og start(). */
    private Ludo start(String... parametre) {
        Map<String, String> verdier = new HashMap<>();
        // Arguments come as name, value pairs, so an odd count throws on parametre[i + 1].
        for (int i = 0; i < parametre.length; i += 2)
            verdier.put(parametre[i], parametre[i + 1]);
        Ludo ludo = new Ludo();
        ludo.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String navn) { return verdier.get(navn); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int bredde, int høyde) { }
        });
        ludo.init();
        vindu = vindu(ludo);
        ludo.start();
        return ludo;
    }

    /** To personer, Spiller 1 og Spiller 2. */
    private Ludo toPersoner() {
        // Spiller 2 is made HUMAN because it defaults to computer (spillerType[1] is 1 in
        // starterMedParametrene); players 3 and 4 are left out.
        return start("SPILLER2TYPE", "HUMAN", "SPILLER3MED", "UTE", "SPILLER4MED", "UTE");
    }

    @After
    public void lukk() {
        vindu.dispose();
    }

    @Test
    public void starterMedParametrene() throws Exception {
        Ludo ludo = start("SPILLER1NAVN", "Kari", "SPILLER3MED", "UTE", "SPILLER4NAVN", "Ola", "SPILLER4TYPE", "HUMAN");
        vindu.setVisible(true);
        assertTrue(ludo.isShowing());
        // With player 3 left out, Ola takes the third label and the third colour, green.
        String[] navn = {"Kari", "Spiller 2", "Ola"};
        Color[] farge = {Color.red, Color.yellow, Color.green};
        for (int i = 0; i < 3; i++) {
            JLabel jSpiller = (JLabel) felt(ludo, "jSpiller" + (i + 1));
            assertEquals(navn[i], jSpiller.getText());
            assertEquals(farge[i], jSpiller.getForeground());
        }
        assertArrayEquals(new int[] {0, 1, 0}, ludo.spillerType);
        assertEquals("Kari trill terning", melding(ludo));
        // Brikkene i gårdene: rød øverst til venstre, gul øverst til høyre, grønn nede til høyre, ingen blå.
        assertEquals(Color.red.getRGB(), bilde(ludo).getRGB(75, 75));
        // (75, 75) is the centre of cell (2, 2), which is route 72. (345, 75) is cell (11, 2),
        // which celle gives yellow yard route 78 by turning (2, 3) a quarter turn.
        assertEquals(Color.yellow.getRGB(), bilde(ludo).getRGB(345, 75));
        assertEquals(Color.green.getRGB(), bilde(ludo).getRGB(345, 345));
        assertEquals(Color.white.getRGB(), bilde(ludo).getRGB(75, 345));
    }

    @Test
    public void trillerTerningen() throws Exception {
        Ludo ludo = toPersoner();
        // Spiller 1's 3 cannot bring a piece out, so the turn passes at once; the 6 then lets
        // Spiller 2 choose any of four yard pieces.
        Terning.sett(ludo.controller, 3, 6);
        ludo.spill.trillTerning();
        assertNull(ludo.sistFlyttbart);
        assertEquals("Spiller 2 trill terning", melding(ludo));

        ludo.spill.trillTerning();
        assertEquals(4, ludo.sistFlyttbart.length);
        assertEquals("Spiller 2 flytt brikke", melding(ludo));
        // tegnLovligeFlytt rings yard route 76 in cell (12, 2) starting at x = 12·30 + 2 = 362,
        // and the ring's mid height is 2·30 + 15 = 75, so the pixel (362, 75) lies on the ring's
        // left edge.
        assertSame(ludo.terningIcon[5], ((JLabel) felt(ludo, "jTerning")).getIcon());
        // Brikken øverst til venstre i den gule gården er ringet inn.
        assertEquals(Color.black.getRGB(), bilde(ludo).getRGB(362, 75));
    }

    @Test
    public void flytterBrikken() throws Exception {
        Ludo ludo = toPersoner();
        Terning.sett(ludo.controller, 6);
        ludo.spill.trillTerning();
        // Route 76 holds a yellow piece, so this click selects none of Spiller 1's moves and
        // nothing changes.
        mus(ludo, "jBrett", MouseEvent.MOUSE_CLICKED, punkt(ludo, 76));
        ludo.spill.flyttBrikke();
        assertEquals(4, ludo.sistFlyttbart.length);
        assertEquals("Spiller 1 flytt brikke", melding(ludo));

        mus(ludo, "jBrett", MouseEvent.MOUSE_PRESSED, punkt(ludo, 72));
        mus(ludo, "jBrett", MouseEvent.MOUSE_RELEASED, punkt(ludo, 72));
        ludo.spill.flyttBrikke();
        assertNull(ludo.sistFlyttbart);
        assertEquals(0, ludo.controller.getBrett()[0].getRute().getNummer());
        assertEquals("Spiller 1 trill terning", melding(ludo));
        // (15, 195) is the centre of cell (0, 6), which is route 0, Spiller 1's start square.
        assertEquals(Color.red.getRGB(), bilde(ludo).getRGB(15, 195));
        assertEquals(Color.white.getRGB(), bilde(ludo).getRGB(75, 75));
    }

    @Test
    public void computerSpillerenSpillerSelv() throws Exception {
        Ludo ludo = start("SPILLER1TYPE", "COMPUTER", "SPILLER2TYPE", "HUMAN", "SPILLER3MED", "UTE", "SPILLER4MED", "UTE");
        assertEquals("Første spiller er en COMPUTER-spiller.\nTrill terningen for å sette igang spillet.", melding(ludo));
        // The computer moves out on the 6 and on to route 2 on the 2. The 2 ends its turn, both
        // flags end false, and the loop stops at Spiller 2.
        Terning.sett(ludo.controller, 6, 2);
        // Som SpillThread.run() etter et trykk på terningen, til en person må handle.
        ludo.trillTerningEventSkjedd = true;
        while (ludo.trillTerningEventSkjedd || ludo.flyttBrikkeEventSkjedd) {
            if (ludo.trillTerningEventSkjedd)
                ludo.spill.trillTerning();
            if (ludo.flyttBrikkeEventSkjedd)
                ludo.spill.flyttBrikke();
        }
        assertEquals(2, ludo.controller.getBrett()[0].getRute().getNummer());
        assertEquals("Spiller 2 trill terning", melding(ludo));
    }

    @Test
    public void kommerIMålOgSpilletErSlutt() throws Exception {
        Ludo ludo = toPersoner();
        // Spiller 1 får ut alle fire brikkene og kjører dem i mål én om gangen med ni seksere og en treer;
        // Spiller 2 triller enere.
        int[] kast = new int[47];
        // Four sixes bring every piece out, since getBesteFlytt scores a yard piece 100 against 0
        // for one on the start square. Each piece then takes nine sixes to reach position 54 and a
        // three to reach 57. Spiller 2's one passes the turn back, so the threes land at index 13
        // + 11b.
        Arrays.fill(kast, 6);
        for (int brikke = 0; brikke < 4; brikke++) {
            kast[13 + 11 * brikke] = 3;
            if (brikke < 3)
                kast[14 + 11 * brikke] = 1;
        }
        Terning.sett(ludo.controller, kast);
        // The last throw is left for the applet. The fourth piece waits on route 54, and clicking
        // it after the three completes Spiller 1, which with two players ends the game.
        for (int i = 0; i < kast.length - 1; i++) {
            Respons respons = ludo.controller.trillTerning();
            if (respons.getFlyttbart() != null)
                ludo.controller.flyttBrikke(ludo.controller.getBesteFlytt(respons.getFlyttbart()));
        }
        ludo.spill.trillTerning();
        mus(ludo, "jBrett", MouseEvent.MOUSE_CLICKED, punkt(ludo, 54));
        ludo.spill.flyttBrikke();
        assertEquals("Spiller 1 har kommet i mål!\nSpillet er slutt.", melding(ludo));
    }
}
