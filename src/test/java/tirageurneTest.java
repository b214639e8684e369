/*
 * Tests the tirageurne applet by driving its AWT widgets. Each test opens it either through main
 * or by mounting it in a Frame with a stub that supplies parameter n. It then types into C.tnt and
 * fires the ok or plus buttons on the event thread. Finally it waits for the queue to settle and
 * checks D.nt, the field text and the drawn totals.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.net.URL;

import org.junit.After;
import org.junit.Test;

public class tirageurneTest
	{
	private static void attends() throws Exception
		{
		// Blocks until pending AWT events are handled, so assertions see the state after the
		// handlers ran.
		new Robot().waitForIdle();
		}
	private static void appuie( Button bouton ) throws Exception
		{
		// invokeAndWait runs the dispatch on the event thread, which is how a real click arrives,
		// and the label becomes the action command.
		EventQueue.invokeAndWait( () -> bouton.dispatchEvent(
			new ActionEvent( bouton, ActionEvent.ACTION_PERFORMED, bouton.getLabel() ) ) );
		attends();
		}
	private static void tire( tirageurne a, String texte ) throws Exception
		{
		EventQueue.invokeAndWait( () -> a.C.tnt.setText( texte ) );
		appuie( a.C.ok );
		}
	private static void vaut( tirageurne a, int nt )
		{
		assertEquals( nt, a.D.nt );
		assertEquals( Integer.toString( nt ), a.C.tnt.getText() );
		}
	// k boules tirees, 725 - k restent dans l'urne
	private static void tirees( tirageurne a, int k )
		{
		assertEquals( k, a.D.b + a.D.n );
		// For example, with 5 drawn, Somme must be 720.
		assertEquals( 725 - k, a.D.Somme );
		}
	// la fenetre que main ouvre
	private static tirageurne lance() throws Exception
		{
		tirageurne.main( new String[0] );
		attends();
		for ( Frame f : Frame.getFrames() )
			if ( f.isShowing() && f.getTitle().equals( "tirageurne" ) )
				return ( tirageurne )f.getComponent( 0 );
		throw new AssertionError( "pas de fenetre tirageurne" );
		}
	// l'applet comme main la monte, mais avec un hote qui donne le parametre n
	private static tirageurne ouvre( String n ) throws Exception
		{
		tirageurne a = new tirageurne();
		a.setStub( new AppletStub()
			{
			public String getParameter( String nom )
				{
				// Only "n" is answered, and every other parameter name reads as null.
				return nom.equals( "n" ) ? n : null;
				}
			public boolean isActive()
				{
				return true;
				}
			public URL getDocumentBase()
				{
				return null;
				}
			public URL getCodeBase()
				{
				return null;
				}
			public AppletContext getAppletContext()
				{
				return null;
				}
			public void appletResize( int l, int h )
				{
				}
			} );
		a.init();
		a.start();
		Frame f = new Frame( "tirageurne" );
		f.add( a );
		f.setSize( 400, 400 );
		f.setVisible( true );
		attends();
		return a;
		}
	@After
	public void ferme()
		{
		// Disposing every frame keeps a window from an earlier test from being found by lance.
		for ( Frame f : Frame.getFrames() )
			f.dispose();
		}
	@Test
	public void mainOuvreLaFenetre() throws Exception
		{
		tirageurne a = lance();
		assertTrue( a.C.isShowing() );
		vaut( a, 20 );
		assertTrue( a.D.isShowing() && a.D.getWidth() > 0 && a.D.getHeight() > 0 );
		}
	@Test
	public void okTireNBoules() throws Exception
		{
		tirageurne a = lance();
		tire( a, "5" );
		vaut( a, 5 );
		tirees( a, 5 );
		}
	@Test
	public void plusTireUneBouleDePlus() throws Exception
		{
		tirageurne a = lance();
		tire( a, "5" );
		int b = a.D.b, n = a.D.n;
		appuie( a.C.plus );
		vaut( a, 6 );
		tirees( a, 6 );
		assertTrue( a.D.b >= b && a.D.n >= n );
		}
	@Test
	public void reglesDeOkEtPlus() throws Exception
		{
		tirageurne a = lance();
		tire( a, "5" );
		// The expected rules: non-numeric or empty input keeps 5, 0 becomes 1, 25 is capped at 20,
		// and plus cannot pass 20.
		tire( a, "abc" );
		vaut( a, 5 );
		tire( a, "" );
		vaut( a, 5 );
		tire( a, "0" );
		vaut( a, 1 );
		tire( a, "25" );
		vaut( a, 20 );
		appuie( a.C.plus );
		vaut( a, 20 );
		tirees( a, 20 );
		}
	@Test
	public void parametreNDeLHote() throws Exception
		{
		tirageurne a = ouvre( "7" );
		vaut( a, 7 );
		// "+" avant tout tirage : un tirage complet de n + 1
		appuie( a.C.plus );
		vaut( a, 8 );
		tirees( a, 8 );
		// An n of 0 should give 1, while a missing or non-numeric n falls back to the default of
		// 20.
		vaut( ouvre( "0" ), 1 );
		vaut( ouvre( null ), 20 );
		vaut( ouvre( "x" ), 20 );
		}
	}
