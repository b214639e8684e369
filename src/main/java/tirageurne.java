/*
 * Simulates drawing balls without replacement from an urn holding two kinds of balls, 414 of the
 * kind drawn as outlines and 311 of the kind drawn filled, and draws the result. The controls
 * panel edits the draw count nt, capped at 20 by both buttons, and sets flags on the shared canvas
 * before asking it to repaint. The canvas's paint does the drawing from those flags: either a
 * fresh draw of nt balls or one extra ball added to the last draw. Drawn balls land in the lower
 * tray and the rest stay scattered in the urn. It runs as an applet or, through main, in its own
 * window.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

public class tirageurne extends Applet
	{
	static final long serialVersionUID = 180205;
	/**
	 * Falls back to defau when the parameter is missing or not an integer, then raises the result
	 * to at least 1.
	 */
	private int parametre( String S, int defau )
		{
		int valeur = defau;
		try	{
			valeur = Integer.parseInt( getParameter( S ) );
			}
		catch ( NumberFormatException e )
			{
		    }
		catch ( NullPointerException e )
			{
			}
		return Math.max( valeur, 1 );
		}
	@Override
	public void init()
		{
		setLayout( new BorderLayout() );
		// Page parameter n sets the first draw count, 20 by default.
		D = new dessin( 311, 414, parametre( "n", 20 ) );
		C = new controles( D );
		add( C, "North" );
		add( D, "Center" );
		}
	@Override
	public void destroy()
		{
		remove( D );
		remove( C );
		}
	protected class controles extends Panel implements ActionListener
		{
		static final long serialVersionUID = 180205;
		dessin D;

		TextField tnt;
		Button ok;
		Button plus;
		private TextField ajouttf( Font f, String s, int defau )
			{
			Label l;
			add( l = new Label( s ) );
			l.setBackground( Color.lightGray );
			l.setFont( f );
			TextField t = new TextField( Integer.toString( defau ), 5 );
			add( t );
			t.setFont( f );
			return t;
			}
		public controles( dessin d )
			{
			D = d;
			setLayout( new FlowLayout() );
			setBackground( Color.lightGray );
			Font f = new Font( "Arial", Font.PLAIN, 10 );

			tnt = ajouttf( f, "n =", d.nt );

			add( ok = new Button( "Ok" ) );
			ok.addActionListener( this );
			add( plus = new Button( "+" ) );
			plus.addActionListener( this );
			}
		@Override
		public void actionPerformed( ActionEvent e )
			{
			if ( e.getSource() == ok )
				{
				int nt = D.nt;

				// Unparsable text keeps the current count; the value is then clamped, so "35"
				// becomes 20 and "-3" becomes 1, and the field shows the clamped value.
				try {
					nt = Integer.parseInt( tnt.getText() );
					}
				catch ( NumberFormatException ee )
					{
					}
				if ( nt <= 0 )
					nt = 1;
				else if ( nt >= 20 )
					nt = 20;
				D.nt = nt;
				tnt.setText( Integer.toString( nt ) );

				D.retrace = true;
				D.repaint();
				}
			else if ( e.getSource() == plus )
				{
				if ( D.nt < 20 )
					{
					D.nt++;
					// Before any draw retrace is false, so "+" then does a full draw of nt balls
					// rather than adding one ball to a draw that does not exist.
					D.modeplus = D.retrace;
					tnt.setText( Integer.toString( D.nt ) );

					D.retrace = true;
					D.repaint();
					}
				}
			}
		}
	protected class dessin extends Canvas
		{
		static final long serialVersionUID = 180205;
		Image img;
		Graphics g;
		int nB;
		int nN;
		int nt;
		int b;
		int n;
		int Somme;
		boolean retrace;
		boolean modeplus;
		int L;
		int H;
		Random rnd;

		public dessin( int NN, int NB, int NT )
			{
			nN = NN;
			nB = NB;
			nt = NT;
			rnd = new Random();
			}
		/**
		 * The first tirees balls go in the tray band from H-80 to H-60 and the others in the urn
		 * body from 60 to H-130, all between x = 110 and L-110.
		 */
		private void affiche( Graphics g, int tirees, int total, boolean noires )
			{
			int xObject;
			int yObject;

			for ( int k = 0; k < tirees; k++ )
				{
				xObject = ( int )( rnd.nextDouble() * ( L - 220 ) ) + 110;
				yObject = ( int )( rnd.nextDouble() * 20 ) + H - 80;
				if ( noires )
					g.fillOval( xObject, yObject, 7, 7 );
				else
					g.drawOval( xObject, yObject, 7, 7 );
				}
			for ( int k = tirees; k < total; k++ )
				{
				xObject = ( int )( rnd.nextDouble() * ( L - 220 ) ) + 110;
				yObject = ( int )( rnd.nextDouble() * ( H - 190 ) ) + 60;
				if ( noires )
					g.fillOval( xObject, yObject, 7, 7 );
				else
					g.drawOval( xObject, yObject, 7, 7 );
				}
			}
		// tirage sans remise d'une boule : b si le rang tire tombe parmi les nB - b restantes
		private void alea()
			{
			// Picks a rank from 1 to Somme among the balls left; at the start 414 of 725 ranks
			// count for b, and Somme then drops by one.
			if ( ( ( int )( rnd.nextDouble() * Somme-- ) ) + 1 <= nB - b )
				b++;
			else
				n++;
			}
		@Override
		public void update( Graphics g )
			{
			paint( g );
			}
		@Override
		public void paint( Graphics gr )
			{
			if ( img == null || L != ( getSize().width - 1 )
				|| H != ( getSize().height - 1 ) )
				{
				L = getSize().width;
				H = getSize().height;
				img = createImage( L, H );
				g = img.getGraphics();

				g.setColor( Color.black );
				// The border takes the outer pixel row, and L and H end two below the size, so the
				// fill covers only the interior.
				g.drawRect( 0, 0, --L, --H );
				L--;
				H--;
				}
			g.setColor( Color.white );
			g.fillRect( 1, 1, L, H );
			g.setColor( Color.blue );
			g.drawLine( L / 2 - 20, H - 100, L / 2 - 20, H - 120 );
			g.drawLine( L / 2 - 20, H - 120, 100, H - 120 );
			g.drawLine( 100, H - 120, 100, 50 );
			g.drawLine( 100, 50, L - 100, 50 );
			g.drawLine( L - 100, 50, L - 100, H - 120 );
			g.drawLine( L - 100, H - 120, L / 2 + 20, H - 120 );
			g.drawLine( L / 2 + 20, H - 120, L / 2 + 20, H - 100 );
			g.drawLine( 100, H - 80, 100, H - 50 );
			g.drawLine( 100, H - 50, L - 100, H - 50 );
			g.drawLine( L - 100, H - 50, L - 100, H - 80 );
			// Without retrace only the empty urn and tray are painted.
			if ( retrace )
				{
				if ( modeplus )
					{
					modeplus = false;
					alea();
					}
				else
					{
					// A new draw restarts from the full urn, so b + n always equals nt afterwards.
					Somme = nB + nN;
					b = 0;
					n = 0;
					for ( int i = 0; i < nt; i++ )
						{
						if ( ( ( int )( rnd.nextDouble() * Somme-- ) ) + 1 <= nB - b )
							b++;
						else
							n++;
						}
					}
				// The positions are random on every paint, so balls move each time even with the
				// same counts.
				g.setColor( Color.black );
				affiche( g, b, nB, false );
				affiche( g, n, nN, true );
				}

			gr.drawImage( img, 0, 0, this );
			}
		}
	@Override
	public String getAppletInfo()
		{
		return "tirageurne par m. Durand";
		}
	controles C;
	dessin D;

	protected static final class fermer extends WindowAdapter
		{
		@Override
		public void windowClosing( WindowEvent e )
			{
			// Ends the whole process, since main shows the applet in a plain frame.
			System.exit( 0 );
			}
		}
	public static void main( String arg[] )
		{
		tirageurne ltirageurne = new tirageurne();
		ltirageurne.init();
		ltirageurne.start();
		Frame f = new Frame( "tirageurne" );
		f.addWindowListener( new fermer() );
		f.add( ltirageurne );
		f.setSize( 400, 400 );
		f.setVisible( true );
		}
	}
