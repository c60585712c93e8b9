package ludo.grensesnitt;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Hjelp for testene av de to appletene: felt, musehendelser og vinduet.
 */
public class Hjelper {

    /** Et felt i appleten, også et privat. */
    public static Object felt(Object ludo, String navn) throws Exception {
        // getDeclaredField searches only the applet's own class, not its superclasses.
        Field felt = ludo.getClass().getDeclaredField(navn);
        felt.setAccessible(true);
        return felt.get(ludo);
    }

    public static String melding(Object ludo) throws Exception {
        return ((JTextArea) felt(ludo, "jMelding")).getText();
    }

    /** Bildet som etiketten jBrett viser. */
    public static BufferedImage bilde(Object ludo) throws Exception {
        // The casts assume the icon holds a BufferedImage.
        return (BufferedImage) ((ImageIcon) ((JLabel) felt(ludo, "jBrett")).getIcon()).getImage();
    }

    /** Et punkt på jBrett som ligger på ruta. */
    public static Point punkt(Object ludo, int rute) throws Exception {
        Brett brett = (Brett) felt(ludo, "brett");
        // Scans a 10-point grid and returns the first hit. It gives null when the square is never
        // found, and mus() then fails on that null.
        for (int x = 5; x < 450; x += 10) {
            for (int y = 5; y < 1000; y += 10) {
                if (brett.finnRutePåPosisjon(new Point(x, y)) == rute)
                    return new Point(x, y);
            }
        }
        return null;
    }

    /** Sender en musehendelse til komponenten, som når brukeren trykker på den. */
    public static void mus(Object ludo, String komponent, int id, Point punkt) throws Exception {
        Component c = (Component) felt(ludo, komponent);
        // The event has time 0, no modifiers, one click and no popup. dispatchEvent delivers it on
        // the calling thread.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, punkt.x, punkt.y, 1, false));
    }

    /**
     * Setter appleten i et vindu, som verten gjør. Vinduet vises bare der testen gjør det selv:
     * spilltråden skriver til komponentene utenfor event-tråden, og mens den maler kan de låse hverandre.
     */
    public static JFrame vindu(JApplet ludo) {
        JFrame vindu = new JFrame("Ludo");
        vindu.add(ludo);
        // pack() lays the components out without showing the window.
        vindu.pack();
        return vindu;
    }
}
