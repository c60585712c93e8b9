package ludo.grensesnitt;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import ludo.modell.Flyttbart;
import ludo.modell.Respons;
import ludo.modell.Spiller;

/**
* Klasse for den grafiske representasjonen av Ludo-spillet,
* og SpillThread for spilltråden.
* Oppretter controller klasse i modellen, og håndterer alle interaksjoner
* med spilleren(e).
*/
public class Ludo extends JApplet {

    ludo.modell.Ludo controller;
    Flyttbart[] sistFlyttbart;
    Brett brett;

    /**
     * Index 0 to 5 holds the faces 1 to 6. For example, a roll of 4 shows terningIcon[3], so a
     * roll must be between 1 and 6.
     */
    ImageIcon [] terningIcon = new ImageIcon[6];
    String [] spillerNavn;
    int [] spillerType;
    int rutePosisjonPåMousePressed = -1;
    SpillThread spill;
    /**
     * Volatile because these flags are written by the Swing event handlers and read by
     * SpillThread.
     */
    volatile boolean trillTerningEventSkjedd = false;
    volatile boolean flyttBrikkeEventSkjedd = false;

    private javax.swing.JLabel jBrett;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel jSpiller1;
    private javax.swing.JLabel jSpiller2;
    private javax.swing.JLabel jSpiller3;
    private javax.swing.JLabel jSpiller4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jTerning;
    private javax.swing.JTextArea jMelding;

    /**
    *Oppretter objekt av controller klassen i modellen og viser
    * initsial tilstanden for spillet
    */
    public Ludo() {
        initComponents();

        //Oppretter spillere
        int antallSpillere = 4;
        String s1Navn = null;
        String s2Navn = null;
        String s3Navn = null;
        String s4Navn = null;

        // The names above are always null here, so these defaults are always used.
        if(s1Navn == null) s1Navn = "Per";
        if(s2Navn == null) s2Navn = "Pål";
        if(s3Navn == null) s3Navn = "Astrid";
        if(s4Navn == null) s4Navn = "Helga";
        spillerNavn = new String[antallSpillere];
        spillerType = new int[antallSpillere];
        spillerNavn[0] = s1Navn;
        spillerType[0] = 0;  //står for mennesker
        spillerNavn[1] = s2Navn;
        spillerType[1] = 1;  //står for maskin
        spillerNavn[2] = s3Navn;
        spillerType[2] = 1;  //står for maskin
        spillerNavn[3] = s4Navn;
        spillerType[3] = 1;  //står for maskin
        controller = new ludo.modell.Ludo(spillerNavn, spillerType);

        //Oppretter brett, ikoner og spillere
        Flyttbart[] oppsett = controller.getBrett();
        brett = new Brett(oppsett, jBrett);
        settOppTerningIcon();
        settOppSpillere();

        //viser startmelding i boksen
        jMelding.setText(spillerNavn[0] + " trill terning");
        // Type 1 is a computer player. The game thread starts only from a die click, so even a
        // computer first player needs one click.
        if (controller.getSpiller(0).getType() == 1)
            jMelding.setText("Første spiller er en COMPUTER-spiller.\nTrill terningen for å sette igang spillet.");

        //oppretter spillTråd for Ludospillet
        spill = new SpillThread(this);
    }

    /**
    * initialiserer sjølve grunnstrukturen i applet.
    */
    private void initComponents() {

        jBrett = new JLabel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jSpiller1 = new JLabel();
        jSpiller2 = new JLabel();
        jSpiller3 = new JLabel();
        jSpiller4 = new JLabel();
        jLabel1 = new JLabel();
        jTerning = new JLabel();
        jMelding = new JTextArea();
        setBackground(new java.awt.Color(236, 233, 216));

        //Oppretter kontrollelementer og deres egenskaper
        this.jBrett.setIcon(new ImageIcon(getClass().getResource("/ludo/grensesnitt/grafikk/ludobrett.gif")));
        this.jBrett.setBackground(java.awt.Color.darkGray);
        this.jBrett.addMouseListener(new LudoClosure(this));
        this.jBrett.addMouseMotionListener(new LudoClosure2(this));

        getContentPane().add(jBrett, "West");

        jPanel3.setLayout(new BorderLayout());
        jPanel3.setBackground(java.awt.Color.darkGray);
        jPanel3.setOpaque(false);
        // Seven fixed rows, with the number of columns derived from the component count.
        jPanel4.setLayout(new GridLayout (7, 0));
        jPanel4.setBackground(new java.awt.Color(236, 233, 216));
        jSpiller1.setText("Spiller 1");
        jSpiller1.setHorizontalAlignment(JLabel.CENTER);
        jSpiller1.setBorder(new LineBorder(java.awt.Color.red, 2));
        jPanel4.add(jSpiller1);
        jSpiller2.setText("Spiller 2");
        jSpiller2.setHorizontalAlignment(JLabel.CENTER);
        jPanel4.add(jSpiller2);
        jSpiller3.setText("Spiller 3");
        jSpiller3.setHorizontalAlignment(JLabel.CENTER);
        jPanel4.add(jSpiller3);
        jSpiller4.setText("Spiller 4");
        jSpiller4.setHorizontalAlignment(JLabel.CENTER);
        jPanel4.add(jSpiller4);
        jPanel4.add(jLabel1);
        jTerning.setIcon(new ImageIcon(getClass().getResource("/ludo/grensesnitt/grafikk/terning_6.gif")));
        jTerning.setHorizontalAlignment(JLabel.CENTER);
        jTerning.addMouseListener(new LudoClosure3(this));
        jPanel4.add(jTerning);
        jPanel3.add(jPanel4, "North");
        jMelding.setWrapStyleWord(true);
        jMelding.setLineWrap(true);
        jMelding.setEditable(false);
        // Style 1 is Font.BOLD.
        jMelding.setFont(new Font("Verdana", 1, 10));
        jMelding.setBackground(new java.awt.Color(236, 233, 216));
        jMelding.setBorder(new TitledBorder("Melding"));
        jPanel3.add(jMelding, "Center");
        getContentPane().add(jPanel3, "Center");
    }

    /**
    * Denne metoden trår inn i spesifiserte situasjoner når det er museknapp
    * opp over brettet.
    */
    final void jBrettMouseReleased(java.awt.event.MouseEvent evt) {
        int ruteNummer = brett.finnRutePåPosisjon(evt.getPoint());
        // A release counts only on the same square as the press, so dragging from one square to
        // another selects nothing. -1 means the point is not on any square.
        if(ruteNummer != -1 && ruteNummer == rutePosisjonPåMousePressed) {
            spill.setRuteNummer(ruteNummer);
            flyttBrikkeEventSkjedd = true;
        }
    }

    /**
    * Denne metoden trår inn i spesifiserte situasjoner når det er museknapp
    * nedover over brettet.
    */
    final void jBrettMousePressed(java.awt.event.MouseEvent evt) {
        // Reset first so a stale square from an earlier press cannot match a later release.
        rutePosisjonPåMousePressed = -1;
        rutePosisjonPåMousePressed = brett.finnRutePåPosisjon(evt.getPoint());
    }

        /**
        * Kalles når musepekeren beveger seg over brettet med museknapp nedover.
        */
    final void jBrettMouseDragged(java.awt.event.MouseEvent evt) {
    }

    /**
    * Registrerer om terning er trykket eller ikke.
    */
    final void jTerningMousePressed(java.awt.event.MouseEvent evt) {
        // The flag is set before the thread starts, so its first pass performs this roll.
        trillTerningEventSkjedd= true;
        if (!spill.isAlive())
            spill.start();
        
    }
    
    /**
    * Kalles når musepekeren beveger seg over brettet uten at museknappen
    * er trykket nedover.
    */
    final void jBrettMouseMoved(java.awt.event.MouseEvent evt) {}

    /**
    * Denne metoden trår inn i spesifiserte situasjoner når brettet klikkes på.
    */
    final void jBrettMouseClicked(java.awt.event.MouseEvent evt) {
      int ruteNummer = -1;
        ruteNummer = brett.finnRutePåPosisjon(evt.getPoint());
        if(ruteNummer != -1) {
            // The click handler also stores the square, so a press and release on one square store
            // the same number twice.
            spill.setRuteNummer(ruteNummer);
            flyttBrikkeEventSkjedd = true;
        }
    }

    /**
    * Maler innholdet av frameen på nytt.
    */
    public void paint(Graphics g) {
        // The board is painted after the components, and the legal-move marks after the board, so
        // each draws over the one before.
        super.paint(g);
        brett.paint();
        if(sistFlyttbart != null)
            brett.tegnLovligeFlytt(sistFlyttbart);
    }

    //**************************************************************************************
    //////////////////////////////  support metoder for Ludo klassen //////////////////////

    /**
    * Oppretter alle Ikoner til terning. (Ikonene lages/opprettes bare en
    * gang)
    */
    private void settOppTerningIcon() {
        for(int i=0; i<6; ++i) {
             // File names run from terning_1.gif to terning_6.gif.
             terningIcon[i] = new javax.swing.ImageIcon(getClass().getResource("/ludo/grensesnitt/grafikk/terning_"+(i+1)+".gif"));
        }
    }

    /**
    * Sjekker farge og navn på spiller, og viser/skriver dette på skjermen
    */
    private void settOppSpillere() {

        Spiller[] spiller = controller.getSpillere();
        java.awt.Color farge = new java.awt.Color(255, 255, 255);

        jSpiller1.setText(null);
        jSpiller2.setText(null);
        jSpiller3.setText(null);
        jSpiller4.setText(null);

        //tegner spillerne
        for(int i=0; i<spiller.length; ++i) {

            // Colour codes 1 to 4 give red, yellow, green and blue. For any other code, farge
            // keeps the previous player's colour, or white for the first player.
            if(spiller[i].getFarge() == 1)
                farge = new java.awt.Color(255, 0, 0);

            else if(spiller[i].getFarge() == 2)
                farge = new java.awt.Color(255, 255, 0);

            else if(spiller[i].getFarge() == 3)
                farge = new java.awt.Color(0, 255, 0);

            else if(spiller[i].getFarge() == 4)
                farge = new java.awt.Color(0, 0, 255);

            // Only the first four players get a label; any further players are not shown.
            if(i == 0) {
                jSpiller1.setText(spiller[i].getNavn());
                jSpiller1.setForeground(farge);
            }
            else if(i == 1) {
                jSpiller2.setText(spiller[i].getNavn());
                jSpiller2.setForeground(farge);
            }
            else if(i == 2) {
                jSpiller3.setText(spiller[i].getNavn());
                jSpiller3.setForeground(farge);
            }
            else if(i == 3) {
                jSpiller4.setText(spiller[i].getNavn());
                jSpiller4.setForeground(farge);
            }
        }
    }

/**
* Klasse for å starte spilltråden.
* Trill terning, samt informasjon om neste trekk for datamaskinen
* tipses om her. Informasjon om humanspiller sendes her også.
*/

    static class SpillThread extends Thread {
        /**
         * Volatile because the event handlers write it while SpillThread reads it.
         */
        private volatile int ruteNummer;
        private final Ludo ludo;

        SpillThread(Ludo ludo) {
           this.ludo=ludo;
           ruteNummer = -1;
        }

        public void setRuteNummer(int nr) {
            ruteNummer = nr;
        }

        public void run() {
             // isAlive() is always true for the running thread itself, so this loop keeps polling
             // the two flags for as long as the thread runs.
             while (this.isAlive()) {
                // The roll is checked before the move. When computerSpillerFlyttBrikke sets the
                // move flag during a roll, flyttBrikke picks it up in the same pass.
                if (ludo.trillTerningEventSkjedd) this.trillTerning();
                if (ludo.flyttBrikkeEventSkjedd) this.flyttBrikke();
            }
        }
        /**
        * Terningevent ved trykk på terningen. Sender interaksjonen til modellen for
        * tilpasning av informasjon til riktig spiller(e), går ut fra lovlige trekk
        * for spillerne.
        */
        public void trillTerning() {

              //innebærer at det allerede er noen lovlige flytt
              if(ludo.sistFlyttbart != null)
                return;

            //trill terning via modellen
            Respons respons = ludo.controller.trillTerning();

            //henter siste lovlige flyttbart fra respons klassen
            ludo.sistFlyttbart = respons.getFlyttbart();

            //henter terningverdien fra respons klassen
            int verdi = respons.getTerningVerdi();

            //tegner terningsikonet på skjermen
            tegnTerning(ludo.jTerning, ludo.terningIcon[verdi - 1]);

            //tegner lovlige flytt, skriver meldinger til spiller
            if(ludo.sistFlyttbart != null) {
                visLovligeFlytt(respons);
                skrivMelding(respons);

                // Automatic play runs only while the game is unfinished and the player on turn is
                // a computer.
                if(!ludo.controller.isAlleVunnet() && respons.getSpillersTur().getType() == 1) {
                    //datamaskinen 'tenker'
                    try {
                        // The 500 ms pause keeps the die face visible before the computer acts.
                        Thread.sleep(500);
                    }
                    catch(InterruptedException e) {}

                    // This only stores the chosen square and raises the move flag. The move itself
                    // runs in flyttBrikke, on the same pass of run.
                    computerSpillerFlyttBrikke(respons);
                }
            }
            //ikke lovlig flytt , bytter bruker eller lar datamaskina kjøre videre
            else {
                skrivMelding(respons);

                if(!ludo.controller.isAlleVunnet() && respons.getSpillersTur().getType() == 1) {
                    //datamaskinen 'tenker'
                    try {
                        Thread.sleep(500);
                    }
                    catch(InterruptedException e) {}

                    // A computer player with no legal move rolls again at once through a nested
                    // call. Each nested call clears the roll flag when it returns.
                    trillTerning();
                }

            }
              // Cleared only after the roll and any nested computer rolls are done. The early
              // return above skips this line, so a die click made while moves are still pending
              // stays set and is carried out on a later pass, once flyttBrikke has cleared
              // sistFlyttbart.
              ludo.trillTerningEventSkjedd = false;
        }

        /**
        * Send interaksjon fra bruker til modellen
        */
        public void flyttBrikke() {

              //ingen lovlige flytt å velge blant
              if(ludo.sistFlyttbart == null)
                return;

            //Finner brikken som ble klikket
            Respons respons = null;
            for(int i=0; i<ludo.sistFlyttbart.length; ++i) {
                // Pieces are matched by the number of the square they stand on, and the first
                // match wins.
                if(ludo.sistFlyttbart[i].getBrikke().getRute().getNummer() == ruteNummer) {
                    //Send respons
                    respons = ludo.controller.flyttBrikke(ludo.sistFlyttbart[i]);
                    break;
                }
            }
            // No legal piece stands on the chosen square. Returning here leaves
            // flyttBrikkeEventSkjedd set, so each pass tries again with whatever square number the
            // next click stores.
            if(respons == null)
                return;

            //Viser endringen på brettet
            ludo.brett.visEndring(respons.getFlyttbart());

            //Skriver meldinger til skjermen
            skrivMelding(respons);
            // Clearing the legal moves opens the guard in trillTerning for the next roll and stops
            // paint from drawing stale move marks.
            ludo.sistFlyttbart = null;
            ludo.repaint();

            if(respons.getSpillersTur().getType() == 1) {
                //datamaskinen 'tenker'
                try {
                    Thread.sleep(500);
                }
                catch(InterruptedException e) {}
                // When the next turn belongs to a computer player (type 1), setting the flag makes
                // the polling loop roll without a click.
                ludo.trillTerningEventSkjedd=true;
            }
             ludo.flyttBrikkeEventSkjedd= false;
        }

        /**
        * Tegner all mulig lovlige flyttbare brikker etter innsendte terningkast.
        * Legger aktuelle lovlige flyttbart inn til det sist flyttbare objektet, og viser
        * disse for bruker.
        */
        private void visLovligeFlytt(Respons respons) {
            ludo.sistFlyttbart = respons.getFlyttbart();
            ludo.brett.tegnLovligeFlytt(ludo.sistFlyttbart);
        }

        /**
        * Velger og registrerer flytt for en computerspiller.
        */
        private void computerSpillerFlyttBrikke(Respons respons) {

            //Henter aktuelt element som datamaskinen har tenkt å flytte
            Flyttbart f = ludo.controller.getBesteFlytt(respons.getFlyttbart());
            setRuteNummer(f.getBrikke().getRute().getNummer());
            ludo.flyttBrikkeEventSkjedd = true;
            //datamaskinen 'tenker'
           try {
                Thread.sleep(500);
            }
            catch(InterruptedException e) {}
        }

        /** Tar hånd om innholdet i vårt boksvindu med egne innsendte strenger.
        * Viser hvem som har tur, og om det må trilles terning eller flyttes brikke.
        */
        private void skrivMelding(Respons respons) {

            String melding = "";
            int f = respons.getSpillersTur().getFarge();
            java.awt.Color farge = new java.awt.Color(255, 255, 255);
            Spiller spiller = respons.getSpillersTur();
            Spiller[] spillere = ludo.controller.getSpillere();

            if(f == 1)
                farge = new java.awt.Color(255, 0, 0);
            else if(f == 2)
                farge = new java.awt.Color(255, 255, 0);
            else if(f == 3)
                farge = new java.awt.Color(0, 255, 0);
            else if(f == 4)
                farge = new java.awt.Color(0, 0, 255);

            //nullstiller player display
            ludo.jSpiller1.setBorder(BorderFactory.createEmptyBorder());
            ludo.jSpiller2.setBorder(BorderFactory.createEmptyBorder());
            ludo.jSpiller3.setBorder(BorderFactory.createEmptyBorder());
            ludo.jSpiller4.setBorder(BorderFactory.createEmptyBorder());

            //setter border rundt ny spiller
            for(int i=0; i<spillere.length; ++i) {
                // Players are matched by colour, so every player sharing the current colour gets
                // the border.
                if(spiller.getFarge() == spillere[i].getFarge()) {
                    if(i == 0)
                        ludo.jSpiller1.setBorder(BorderFactory.createLineBorder(farge, 2));
                    else if(i == 1)
                        ludo.jSpiller2.setBorder(BorderFactory.createLineBorder(farge, 2));
                    else if(i == 2)
                        ludo.jSpiller3.setBorder(BorderFactory.createLineBorder(farge, 2));
                    else if(i == 3)
                        ludo.jSpiller4.setBorder(BorderFactory.createLineBorder(farge, 2));

                }
            }

            //lager melding hvis noen har gått seirende i mål
            if(respons.getVunnet() != null) {
                // A finish message comes before the end-of-game or next-turn text.
                melding += respons.getVunnet().getNavn() + " har kommet i mål!\n";
            }

            //si til spiller at spillet er over eller si hva han/hun skal gjøre videre
            if(ludo.controller.isAlleVunnet())
                melding += "Spillet er slutt.";

            else {
                melding += spiller.getNavn();
                // 0 asks the player to roll and 1 to move a piece. Any other value leaves only the
                // name in the message.
                int handling = respons.getNesteHandling();
                if(handling == 0)
                    melding += " trill terning";

                else if(handling == 1)
                    melding += " flytt brikke";
            }
            //setter meldinga på boks
            ludo.jMelding.setText(melding);
        }



        /**
        * Viser terningbildet for kastet verdi.
        */
        private void tegnTerning(JLabel terning, ImageIcon img) {
            terning.setIcon(img);
        }

}


}
