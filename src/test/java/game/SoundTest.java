/*
 * Checks Sound inside the emulator that PuzzleTest starts: a missing resource must only print a
 * line starting with "IO: " instead of throwing, and a WAV clip's media time must advance once it
 * plays. player lets tests in other packages read a Sound's player.
 */
package game;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import puzzle.PuzzleTest;

public class SoundTest {
  static MIDlet midlet;

  @BeforeClass
  public static void start() throws Exception {
    PuzzleTest.start();
    midlet = MIDletBridge.getCurrentMIDlet();
  }

  public static Player player(Sound s) {
    return s.player;
  }

  @Test
  public void missingResourceIsOnlyPrinted() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Captures standard output to see what Sound prints; the finally restores it even if Sound
    // throws.
    System.setOut(new PrintStream(printed));
    try {
      Sound s = new Sound(midlet, "/no/such.mid", Sound.MIDI);
      s.play();
      s.stop();
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString().startsWith("IO: "));
  }

  @Test
  public void wavPlays() throws Exception {
    Sound s = new Sound(midlet, "/silence.wav", Sound.WAV);
    s.play();
    Thread.sleep(200);
    assertTrue(s.player.getMediaTime() > 0); // the clip runs on the sound device
    s.stop();
  }
}
