package ludo.grensesnitt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import ludo.modell.Flyttbart;

/**
 * Brettet: et kors på 15x15 celler à 30 punkter, med gårdene i hjørnene,
 * fellesløypa rundt armene, hjemmekolonnene midt i armene og målene i midten.
 * Tegner rutene og brikkene over brettbildet på etiketten.
 */
public class Brett {
    private static final int CELLE = 30;
    // Fargekode: 1 = rød, 2 = gul, 3 = grønn, 4 = blå
    private static final Color[] FARGE = {Color.red, Color.yellow, Color.green, Color.blue};

    private final Flyttbart[] oppsett;
    private final JLabel jBrett;
    private final Icon bakgrunn;
    private final BufferedImage bilde;

    public Brett(Flyttbart[] oppsett, JLabel jBrett) {
        this.oppsett = oppsett;
        this.jBrett = jBrett;
        bakgrunn = jBrett.getIcon();
        bilde = new BufferedImage(bakgrunn.getIconWidth(), bakgrunn.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        jBrett.setIcon(new ImageIcon(bilde));
        paint();
    }

    /**
     * Tegner brettbildet, omrisset av alle rutene og alle brikkene i sine farger.
     */
    public void paint() {
        Graphics2D g = bilde.createGraphics();
        bakgrunn.paintIcon(jBrett, g, 0, 0);
        g.setColor(Color.black);
        for (int nummer = 0; nummer < 92; nummer++) {
            Point c = celle(nummer);
            g.drawRect(c.x * CELLE, c.y * CELLE, CELLE - 1, CELLE - 1);
        }
        for (Flyttbart f : oppsett) {
            Point c = celle(f.getRute().getNummer());
            g.setColor(FARGE[f.getBrikke().getFarge() - 1]);
            g.fillOval(c.x * CELLE + 5, c.y * CELLE + 5, CELLE - 10, CELLE - 10);
            g.setColor(Color.black);
            g.drawOval(c.x * CELLE + 5, c.y * CELLE + 5, CELLE - 10, CELLE - 10);
        }
        g.dispose();
        jBrett.repaint();
    }

    /**
     * Ringer inn brikkene som kan flyttes.
     */
    public void tegnLovligeFlytt(Flyttbart[] flytt) {
        Graphics2D g = bilde.createGraphics();
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(3));
        for (Flyttbart f : flytt) {
            Point c = celle(f.getBrikke().getRute().getNummer());
            g.drawOval(c.x * CELLE + 2, c.y * CELLE + 2, CELLE - 4, CELLE - 4);
        }
        g.dispose();
        jBrett.repaint();
    }

    /**
     * Setter de flyttede brikkene på sine nye ruter og tegner brettet på nytt.
     */
    public void visEndring(Flyttbart[] endringer) {
        for (Flyttbart endring : endringer) {
            for (int i = 0; i < oppsett.length; i++) {
                if (oppsett[i].getBrikke() == endring.getBrikke())
                    oppsett[i] = endring;
            }
        }
        paint();
    }

    /**
     * Nummeret på ruta under punktet på etiketten, eller -1.
     * Etiketten viser bildet til venstre og midt på i høyden.
     */
    public int finnRutePåPosisjon(Point punkt) {
        int y = (jBrett.getHeight() - bilde.getHeight()) / 2;
        for (int nummer = 0; nummer < 92; nummer++) {
            Point c = celle(nummer);
            if (new Rectangle(c.x * CELLE, y + c.y * CELLE, CELLE, CELLE).contains(punkt))
                return nummer;
        }
        return -1;
    }

    /**
     * Cella (kolonne, rad) for ruta: regnet ut for rød, øverst til venstre,
     * og dreid en kvart omdreining med klokka for hver farge etter.
     */
    private static Point celle(int nummer) {
        int farge;
        Point c;
        if (nummer < 52) {
            farge = nummer / 13;
            int k = nummer % 13;
            c = k < 6 ? new Point(k, 6) : k < 12 ? new Point(6, 11 - k) : new Point(7, 0);
        }
        else if (nummer < 72) {
            farge = (nummer - 52) / 5;
            c = new Point(1 + (nummer - 52) % 5, 7);
        }
        else if (nummer < 88) {
            farge = (nummer - 72) / 4;
            c = new Point(2 + (nummer - 72) % 2, 2 + (nummer - 72) % 4 / 2);
        }
        else {
            farge = nummer - 88;
            c = new Point(6, 7);
        }
        for (int i = 0; i < farge; i++)
            c = new Point(14 - c.y, c.x);
        return c;
    }
}
