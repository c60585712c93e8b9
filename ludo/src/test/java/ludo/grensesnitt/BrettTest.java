/*
 * Maps the centre of each of the 225 board cells back to a route. It checks that every route from
 * 0 to 91 gets exactly one cell and that routes meant to follow each other lie in touching cells.
 */
package ludo.grensesnitt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Test;

public class BrettTest {

    private static int avstand(Point a, Point b) {
        // Chebyshev distance: 1 means neighbouring cells, diagonal ones included.
        return Math.max(Math.abs(a.x - b.x), Math.abs(a.y - b.y));
    }

    @Test
    public void finnRutePåPosisjonGirHverRutaSinCelle() {
        JLabel jBrett = new JLabel(new ImageIcon(new BufferedImage(450, 450, BufferedImage.TYPE_INT_RGB)));
        jBrett.setSize(450, 510); // bildet står midt på i høyden, 30 punkter ned
        Brett brett = new Brett(new ludo.modell.Ludo(new String[] {"A", "B"}, new int[2]).getBrett(), jBrett);

        Point[] celle = new Point[92];
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 15; y++) {
                // The label is 60 points taller than the image, so the image starts (510 − 450) /
                // 2 = 30 points down and cell (x, y) has its centre at (30x + 15, 30y + 45).
                int nummer = brett.finnRutePåPosisjon(new Point(30 * x + 15, 30 * y + 45));
                if (nummer != -1) {
                    assertNull(celle[nummer]);
                    celle[nummer] = new Point(x, y);
                }
            }
        }
        for (int nummer = 0; nummer < 92; nummer++)
            assertNotNull(celle[nummer]);
        // Fellesløypa er en sammenhengende ring (på skrå rundt hjørnene); hjemmekolonnen går fra ruta før startruta inn til målet.
        for (int nummer = 0; nummer < 52; nummer++)
            assertEquals(1, avstand(celle[nummer], celle[(nummer + 1) % 52]));
        for (int f = 0; f < 4; f++) {
            // For f = 1 the column starts beside route (13 + 51) % 52 = 12, the square before
            // yellow's start at 13.
            assertEquals(1, avstand(celle[(13 * f + 51) % 52], celle[52 + 5 * f]));
            for (int k = 0; k < 4; k++)
                assertEquals(1, avstand(celle[52 + 5 * f + k], celle[53 + 5 * f + k]));
            assertEquals(1, avstand(celle[56 + 5 * f], celle[88 + f]));
        }
        // (15, 15) lies in the 30-point strip above the image.
        assertEquals(-1, brett.finnRutePåPosisjon(new Point(15, 15)));
    }
}
