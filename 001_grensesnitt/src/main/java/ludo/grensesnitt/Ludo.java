/*
 * Runs a Swing applet front end for a Ludo game that is driven by a ludo.modell.Ludo controller.
 * init turns applet parameters into player names and types, then creates the controller, the Brett
 * drawing helper and a SpillThread. The mouse handlers on the board and the die only set a square
 * number and two volatile flags. The SpillThread polls those flags, calls the controller to roll
 * or move, and updates the die icon, the player highlight and the message; for computer players it
 * sets the flags itself, pausing 500 ms between steps. sistFlyttbart is the shared state: while it
 * is non-null a move must be chosen before another roll is accepted.
 */
package ludo.grensesnitt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import ludo.modell.Flyttbart;
import ludo.modell.Respons;
import ludo.modell.Spiller;

public class Ludo extends JApplet
{
	
	
	/**
	 * Created in init from the player names and types, so no handler may run before init.
	 */
	ludo.modell.Ludo controller;
	/**
	 * Movable pieces from the latest roll; null means the next action is a roll. Set by
	 * trillTerning, cleared after a successful move, and read by paint to draw the legal moves.
	 */
	Flyttbart [] sistFlyttbart;
	Brett brett;
	ImageIcon [] terningIcon = new ImageIcon[6];
	
	String [] spillerNavn;
	int [] spillerType;
	
	/**
	 * Square under the cursor when the button went down, or -1 when the press was outside any
	 * square.
	 */
	int rutePosisjonPåMousePressed = -1;
	
	SpillThread spill;

	/**
	 * These flags are set on the event thread and cleared by SpillThread; volatile makes each
	 * change visible to its polling loop.
	 */
	volatile boolean trillTerningEventSkjedd = false;
	volatile boolean flyttBrikkeEventSkjedd = false;
	
	/**
	 * Oppretter og setter opp komponentene i grensesnittet.
	 */
    public Ludo()
	{
    	initComponents();
    }
	
	private void initComponents()
	{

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
		
		jBrett.setIcon(new ImageIcon(getClass().getResource("/ludo/grensesnitt/grafikk/ludobrett.gif")));
		jBrett.setBackground(Color.darkGray);
		
		jBrett.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mousePressed(java.awt.event.MouseEvent evt)
			{
				jBrettMousePressed(evt);
			}
			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				jBrettMouseReleased(evt);
			}
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				jBrettMouseClicked(evt);
			}
		});
		jBrett.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
		{
			public void mouseMoved(java.awt.event.MouseEvent evt)
			{
				jBrettMouseMoved(evt);
			}
			public void mouseDragged(java.awt.event.MouseEvent evt)
			{
				jBrettMouseDragged(evt);
			}
		});
		
		getContentPane().add(jBrett, java.awt.BorderLayout.WEST);
		
		jPanel3.setLayout(new BorderLayout());
		jPanel3.setBackground(Color.darkGray);
		jPanel3.setOpaque(false);
		
		// Rows fixed at seven with columns computed from the component count, so the six
		// components added below fill one column with a spare row.
		jPanel4.setLayout(new GridLayout(7, 0));
		jPanel4.setBackground(new Color(236, 233, 216));

		jSpiller1.setText("Spiller 1");
		jSpiller1.setHorizontalAlignment(SwingConstants.CENTER);
		jSpiller1.setBorder(new LineBorder(Color.red, 2));
		jPanel4.add(jSpiller1);
		
		jSpiller2.setText("Spiller 2");
		jSpiller2.setHorizontalAlignment(SwingConstants.CENTER);
		jPanel4.add(jSpiller2);

		jSpiller3.setText("Spiller 3");
		jSpiller3.setHorizontalAlignment(SwingConstants.CENTER);
		jPanel4.add(jSpiller3);

		jSpiller4.setText("Spiller 4");
		jSpiller4.setHorizontalAlignment(SwingConstants.CENTER);
		jPanel4.add(jSpiller4);

		// Left empty as a spacer between the player names and the die.
		jPanel4.add(jLabel1);

		jTerning.setIcon(new ImageIcon(getClass().getResource("/ludo/grensesnitt/grafikk/terning_6.gif")));
		jTerning.setHorizontalAlignment(SwingConstants.CENTER);
		jTerning.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent evt)
			{
				jTerningMousePressed(evt);
			}
		});

		jPanel4.add(jTerning);

		jPanel3.add(jPanel4, BorderLayout.NORTH);
		
		jMelding.setWrapStyleWord(true);
		jMelding.setLineWrap(true);
		jMelding.setEditable(false);
		jMelding.setFont(new java.awt.Font("Verdana", 1, 10));
		jMelding.setBackground(new Color(236, 233, 216));
		jMelding.setBorder(new TitledBorder("Melding"));
		jPanel3.add(jMelding, java.awt.BorderLayout.CENTER);
		
		getContentPane().add(jPanel3, BorderLayout.CENTER);
	}
	
    /**
     * The square is found again on release; a drag that ends on another square (or off the board)
     * selects nothing.
     */
    final void jBrettMouseReleased(MouseEvent evt)
    {
    	// Flytter bare når musen slippes på samme rute som den ble trykket ned på.
    	int ruteNummer = brett.finnRutePåPosisjon(evt.getPoint());

        	if(ruteNummer != -1 && ruteNummer == this.rutePosisjonPåMousePressed) 
		{
			spill.setRuteNummer(ruteNummer);
			flyttBrikkeEventSkjedd = true;			
		}
	}
	
	final void jBrettMousePressed(MouseEvent evt)
	{
		this.rutePosisjonPåMousePressed = -1;
		this.rutePosisjonPåMousePressed = brett.finnRutePåPosisjon(evt.getPoint());

	}
	final void jBrettMouseDragged(MouseEvent evt)
	{
	}
	
	/**
	 * The first press starts the worker thread; later presses only raise the roll flag for the
	 * already running loop.
	 */
	final void jTerningMousePressed(MouseEvent evt)
	{
		trillTerningEventSkjedd = true;
		if(!spill.isAlive())
		{
			spill.start();
		}
	}
	
	final void jBrettMouseMoved(MouseEvent evt)
	{
	}
	
	final void jBrettMouseClicked(MouseEvent evt)
	{
		int ruteNummer = -1;
		ruteNummer = brett.finnRutePåPosisjon(evt.getPoint());
		if(ruteNummer != -1)
		{
			spill.setRuteNummer(ruteNummer);
			flyttBrikkeEventSkjedd = true;			
		}
	}
	
	/**
	 * Example: SPILLER3MED=UTE with SPILLER4MED absent gives s3Med false, s4Med true and three
	 * players, so player 4's name and type move into slot 2, and a default name "Spiller 4"
	 * becomes "Spiller 3".
	 */
	public void init() 
	{
		int antallSpillereAKTIVE = 2;		

		String s1Navn = null;
		String s2Navn = null;
		String s3Navn = null;
		String s4Navn = null;
		s1Navn = getParameter("SPILLER1NAVN");
		s2Navn = getParameter("SPILLER2NAVN");
		s3Navn = getParameter("SPILLER3NAVN");
		s4Navn = getParameter("SPILLER4NAVN");

		if (s1Navn == null)
		{
			s1Navn = "Spiller 1"; // Default Spillernavn
		}
		if (s2Navn == null)
		{
			s2Navn = "Spiller 2"; // Default Spillernavn
		}
		if (s3Navn == null)
		{
			s3Navn = "Spiller 3"; // Default Spillernavn
		}
		if (s4Navn == null)
		{
			s4Navn = "Spiller 4"; // Default Spillernavn
		}
		
		boolean s1Human = true;
		// When a type parameter is absent, player 1 is human and the others are computers; any
		// present value other than HUMAN (case ignored) makes a computer player.
		boolean s2Human = false;  // All annonen blir computerspillere.
		boolean s3Human = false;
		boolean s4Human = false;
		if(getParameter("SPILLER1TYPE") != null){
			s1Human = (getParameter("SPILLER1TYPE").equalsIgnoreCase("HUMAN")) ? true : false;
		}
		if(getParameter("SPILLER2TYPE") != null){
			s2Human = (getParameter("SPILLER2TYPE").equalsIgnoreCase("HUMAN")) ? true : false;
		}
		if(getParameter("SPILLER3TYPE") != null){
			s3Human = (getParameter("SPILLER3TYPE").equalsIgnoreCase("HUMAN")) ? true : false;
		}
		if(getParameter("SPILLER4TYPE") != null){
			s4Human = (getParameter("SPILLER4TYPE").equalsIgnoreCase("HUMAN")) ? true : false;
		}
		
		boolean s3Med = true;
		boolean s4Med = true;
		// An absent parameter keeps the player in; any value other than MED leaves the player out.
		if(getParameter("SPILLER3MED") != null){
			s3Med = (getParameter("SPILLER3MED").equalsIgnoreCase("MED")) ? true : false;
		}
		if(getParameter("SPILLER4MED") != null){
			s4Med = (getParameter("SPILLER4MED").equalsIgnoreCase("MED")) ? true : false;
		}

		if(s3Med) antallSpillereAKTIVE++;
		if(s4Med) antallSpillereAKTIVE++;
		    
		// Three players with player 4 in means player 3 is out, so player 4's data is shifted down
		// to fill index 2.
		if (antallSpillereAKTIVE == 3 && s4Med)
    	{
			s3Navn = s4Navn;
			if (s3Navn.equalsIgnoreCase("Spiller 4"))
        	{
				s3Navn = "Spiller 3";
        	}
			
			s3Human = s4Human;
			s3Med = s4Med;
    	}	
		
		spillerNavn = new String[antallSpillereAKTIVE];
		spillerType = new int[antallSpillereAKTIVE];
		
		// Spillertype: 0 = menneske, 1 = computer
		spillerNavn[0] = s1Navn;
		if (s1Human)
    	{
			spillerType[0] = 0;
    	}
		else
    	{
			spillerType[0] = 1;
    	}		
		spillerNavn[1] = s2Navn;
		if (s2Human)
    	{
			spillerType[1] = 0;
    	}
		else
    	{
			spillerType[1] = 1;
    	}
		
		if (antallSpillereAKTIVE >= 3)
    	{
			spillerNavn[2] = s3Navn;
			if (s3Human)
        	{
				spillerType[2] = 0;
        	}
			else
        	{
				spillerType[2] = 1;
        	}
    	}
		if (antallSpillereAKTIVE == 4)
    	{
			spillerNavn[3] = s4Navn;
			if (s4Human)
        	{
				spillerType[3] = 0;
        	}
			else
        	{
				spillerType[3] = 1;
        	}        	
    	}
				
		// The type codes passed to the model are 0 for human and 1 for computer.
		controller = new ludo.modell.Ludo(spillerNavn, spillerType);
		Flyttbart [] oppsett = controller.getBrett();
		brett = new Brett(oppsett, jBrett);
		
		settOppTerningIcon();
		settOppSpillere();
		
		jMelding.setText(spillerNavn[0]+" trill terning");
    	if (controller.getSpiller(0).getType() == 1)
    	{
    		jMelding.setText("Første spiller er en COMPUTER-spiller.\nTrill terningen for å sette igang spillet.");
		}
		// Created but not started; jTerningMousePressed starts it on the first die press.
		spill = new SpillThread(this);
	}

	/**
	 * Redraws the board, then overlays the highlighted legal moves while a move is pending.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
			
		brett.paint();
		if(this.sistFlyttbart != null)
		{
			brett.tegnLovligeFlytt(this.sistFlyttbart);
		}
	}
	/**
	 * Worker thread that performs all rolls and moves, so the 500 ms pauses for computer players
	 * happen off the event thread.
	 */
	static class SpillThread extends Thread
	{
		/**
		 * Written from the event thread through setRuteNummer and read by flyttBrikke.
		 */
		private volatile int ruteNummer;
		private final Ludo ludo;

		SpillThread(Ludo ludo)
		{
			this.ludo = ludo;
			ruteNummer = -1;
		}

		public void setRuteNummer(int nr)
		{
			ruteNummer = nr;
		}
		
		public void run()
		{
			// isAlive is always true for the running thread itself, so this loop runs until the
			// process ends, polling both flags without pausing.
			while(this.isAlive())
			{
				if(ludo.trillTerningEventSkjedd)
				{
					trillTerning();
				}
				if(ludo.flyttBrikkeEventSkjedd)
				{
					flyttBrikke();
				}
			}
		}
		
		public void trillTerning()
		{
			// Returning here leaves trillTerningEventSkjedd set, so the roll is retried on every
			// pass and happens once the pending move clears sistFlyttbart.
			if(ludo.sistFlyttbart != null) return;
				
			Respons respons = ludo.controller.trillTerning();

			ludo.sistFlyttbart = respons.getFlyttbart();
			int verdi = respons.getTerningVerdi();
			// Die values 1 to 6 map to indexes 0 to 5; a roll of 6 shows terningIcon[5].
			tegnTerning(ludo.jTerning, ludo.terningIcon[verdi-1]);
		
			if(ludo.sistFlyttbart != null)                       // Kan man flytte ...
			{
				visLovligeFlytt(respons);
				skrivMelding(respons);
				// For a computer player the best move is chosen after a pause; that sets the move
				// flag, which the loop then handles in flyttBrikke.
				if(!ludo.controller.isAlleVunnet() && respons.getSpillersTur().getType() == 1)
				{
					try
					{
						sleep(500);
					}
					catch(InterruptedException e) { }		
					computerSpillerFlyttBrikke(respons);
				}
			}
			else                                                 // Ingen mulighet for å flytte
			{
				skrivMelding(respons);
				if( !ludo.controller.isAlleVunnet() && respons.getSpillersTur().getType() == 1)
				{
					try
					{
						sleep(500);
					}
					catch(InterruptedException e) { }		
					// A computer player with no legal move rolls again recursively after each
					// pause, including when the turn has passed to another computer player, until
					// a move exists or a human is to roll.
					trillTerning();
				}
			}	
			// Cleared only after the whole roll, including any recursive computer rolls, has
			// finished.
			ludo.trillTerningEventSkjedd = false;
		}
		
		/**
		 * Moves the first pending piece that stands on the chosen square. Example: pieces on
		 * squares 5 and 12 with square 12 clicked moves the second one. If none matches, it
		 * returns without clearing flyttBrikkeEventSkjedd, so the check repeats until a matching
		 * square is chosen.
		 */
		public void flyttBrikke()
		{
			if(ludo.sistFlyttbart == null) return;
	
			Respons respons = null;
			for (int i = 0; i <ludo.sistFlyttbart.length; i++)
			{
				if(ludo.sistFlyttbart[i].getBrikke().getRute().getNummer() == this.ruteNummer)
				{
					respons = ludo.controller.flyttBrikke(ludo.sistFlyttbart[i]);
					break;
				}
			}
			if(respons == null) return;
			
			// Only the pieces reported in the response are redrawn on the board.
			ludo.brett.visEndring(respons.getFlyttbart());
			skrivMelding(respons);
			
			// Clearing the pending moves lets the next roll through, and repaint drops the move
			// highlights.
			ludo.sistFlyttbart = null;
			ludo.repaint();
			
			// When the next player is a computer, its roll is raised as a flag for the polling
			// loop to pick up.
			if(respons.getSpillersTur().getType() == 1)
			{
				try
				{
					sleep(500);
				}
				catch(InterruptedException e) { }		
				ludo.trillTerningEventSkjedd = true;
			}
			
			ludo.flyttBrikkeEventSkjedd = false;
		}
		
		private void visLovligeFlytt(Respons respons)
		{
			ludo.sistFlyttbart = respons.getFlyttbart();
			ludo.brett.tegnLovligeFlytt(ludo.sistFlyttbart);
		}
		
		/**
		 * Acts as a simulated click: the controller's preferred move is turned into its piece's
		 * square number.
		 */
		private void computerSpillerFlyttBrikke(Respons respons)
		{
			Flyttbart f = ludo.controller.getBesteFlytt(respons.getFlyttbart());
			setRuteNummer(f.getBrikke().getRute().getNummer());
			ludo.flyttBrikkeEventSkjedd = true;
			
			try
			{
				sleep(500);
			}
			catch(InterruptedException e) { }		
		}

	
		/**
		 * Highlights the current player's label with a border in that player's colour (codes 1 to
		 * 4 map to red, yellow, green and blue; other codes give white). It then writes any finish
		 * notice, followed by either the end of the game or the next action for that player.
		 */
		private void skrivMelding(Respons respons)
		{
			String melding = "";
			int f = respons.getSpillersTur().getFarge();
			Color farge = new Color(255,255,255);
			Spiller spiller = respons.getSpillersTur();
			Spiller [] spillere = ludo.controller.getSpillere();
		
			if (f == 1)
			{
				farge = new Color(255,0,0);
			}
			else if (f == 2)
			{
				farge = new Color(255,255,0);
			}
			else if (f == 3)
			{
				farge = new Color(0,255,0);
			}
			else if (f == 4)
			{
				farge = new Color(0,0,255);
			}	

			ludo.jSpiller1.setBorder(BorderFactory.createEmptyBorder());
			ludo.jSpiller2.setBorder(BorderFactory.createEmptyBorder());			
			ludo.jSpiller3.setBorder(BorderFactory.createEmptyBorder());
			ludo.jSpiller4.setBorder(BorderFactory.createEmptyBorder());			
			
			// Players are matched by colour, and index i maps to label jSpiller(i+1), the same
			// order settOppSpillere uses.
			for (int i = 0; i < spillere.length; i++)
			{
				if (spiller.getFarge() == spillere[i].getFarge())
				{
					if (i == 0)
					{
						ludo.jSpiller1.setBorder(BorderFactory.createLineBorder(farge, 2));						
					}
					else if(i == 1)
					{
						ludo.jSpiller2.setBorder(BorderFactory.createLineBorder(farge, 2));						
					}
					else if(i == 2)
					{
						ludo.jSpiller3.setBorder(BorderFactory.createLineBorder(farge, 2));
					}
					else if(i == 3)
					{
						ludo.jSpiller4.setBorder(BorderFactory.createLineBorder(farge, 2));
					}
				}	
			}
			
			if(respons.getVunnet() != null)
			{
				melding = ""+respons.getVunnet().getNavn() + " har kommet i mål!\n";
			}

			if(ludo.controller.isAlleVunnet())
			{
				melding += "Spillet er slutt.";
			}
			else
			{
				melding += spiller.getNavn();

				// Neste handling: 0 = trill terning, 1 = flytt brikke
				int handling = respons.getNesteHandling();
				// Action codes other than 0 and 1 leave only the player's name in the message.
				if(handling == 0)
				{
					melding += " trill terning";
				}
				else if(handling == 1)
				{
					melding += " flytt brikke";
				}
			}
			ludo.jMelding.setText(melding);
		}
		
		private void tegnTerning(JLabel terning, ImageIcon img)
		{
			terning.setIcon(img);
		}
	}
	/**
	 * Loads terning_1 to terning_6 into indexes 0 to 5, matching the die-value lookup in
	 * trillTerning.
	 */
	private void settOppTerningIcon()
	{
		for (int i = 0; i < 6; i++)
    	{
			terningIcon[i] = new ImageIcon(getClass().getResource("/ludo/grensesnitt/grafikk/terning_"+(i+1)+".gif"));
    	}
	}
	
	/**
	 * Clears all four labels first so that unused labels stay blank with fewer than four players.
	 * A colour code outside 1 to 4 keeps the colour chosen for the previous player, or white for
	 * the first.
	 */
	private void settOppSpillere()
	{
		Spiller [] spiller = controller.getSpillere();
		Color farge = new Color(255,255,255);

		jSpiller1.setText(null);
		jSpiller2.setText(null);
		jSpiller3.setText(null);
		jSpiller4.setText(null);
		for (int i = 0; i < spiller.length; i++)
		{
			// Fargekode: 1 = rød, 2 = gul, 3 = grønn, 4 = blå
			if (spiller[i].getFarge() == 1)
			{
				farge = new Color(255,0,0);
			}
			else if (spiller[i].getFarge() == 2)
			{
				farge = new Color(255,255,0);
			}
			else if (spiller[i].getFarge() == 3)
			{
				farge = new Color(0,255,0);
			}
			else if (spiller[i].getFarge() == 4)
			{
				farge = new Color(0,0,255);
			}
			
			if (i == 0)
			{
				jSpiller1.setText(spiller[i].getNavn());
				jSpiller1.setForeground(farge);
			}
			else if(i == 1)
			{
				jSpiller2.setText(spiller[i].getNavn());
				jSpiller2.setForeground(farge);
			}
			else if(i == 2)
			{
				jSpiller3.setText(spiller[i].getNavn());
				jSpiller3.setForeground(farge);
			}
			else if(i == 3)
			{
				jSpiller4.setText(spiller[i].getNavn());
				jSpiller4.setForeground(farge);
			}
		}
	}
	
	private JLabel jBrett;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JLabel jSpiller1;
	private JLabel jSpiller2;
	private JLabel jSpiller3;
	private JLabel jSpiller4;
	private JLabel jLabel1;
	private JLabel jTerning;
	private JTextArea jMelding;
}
