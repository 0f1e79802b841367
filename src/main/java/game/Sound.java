/*
 * Plays one looping music resource bundled with the MIDlet through a single Player. The
 * constructor picks a WAV or MIDI loader by type; either loader replaces the shared stream and
 * player fields, and play and stop then start or halt that player. Every failure is printed to the
 * console instead of being thrown.
 */
package game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Sound{
    //定義遊戲音樂播放物件
  Player player;//遊戲音樂播放物件
  InputStream inputStream;
  String Ctype;
  //定義遊戲音樂常數
  public static final int MIDI=1;  //定義midi文件
  public static final int WAV=2;  //定義wav文件
  //定義建構方法
  public Sound(MIDlet dlet,String name,int type){
    // Any type other than WAV goes to the MIDI loader.
    if(type==WAV)//wav文件
      setWave(dlet,name);
    else //midi文件
      setMIDI(dlet,name);
  }
  /******設定將要播放的wave檔********************************/
  public void setWave(MIDlet dlet,String name){
    try{
      // The name is resolved against the MIDlet's class, so a leading slash looks it up from the
      // jar root.
      inputStream = //建立InputStream並指向wav文件
        dlet.getClass().getResourceAsStream(name);
      Ctype="audio/x-wav";//文件類型：wav文件格式
      player = //創建出Player對象
        Manager.createPlayer(inputStream,Ctype);
      // -1 repeats the music without end once started.
      player.setLoopCount(-1);//音樂循環方式
    }
    catch(MediaException e){
      System.out.println("Meida: "+e.toString());
    }
    catch(Exception e){
      System.out.println("IO: "+e.toString());
    }
  }
  //設定目前的MIDI檔
  public void setMIDI(MIDlet dlet,String name){
    try{
      inputStream = //建立InputStream並指向MIDI文件
        dlet.getClass().getResourceAsStream(name);
      Ctype="audio/midi";//文件類型：MIDI文件格式
      player = //創建出Player對象
        Manager.createPlayer(inputStream, Ctype);
      player.setLoopCount(-1);//音樂循環方式
    }
    catch(MediaException e){
      System.out.println("Meida: "+e.toString());
    }
    catch(Exception e){
      System.out.println("IO: "+e.toString());
    }
  }
  //播放音樂 
  public void play(){
    try{
      player.start();
    }
    catch(Exception e){
      System.out.println("Meida: "+e.toString());
    }
  }
  //暫停音樂 
  public void stop(){
    try{
      // A later play() resumes from where playback stopped.
      player.stop();
    }
    catch(Exception e){
      System.out.println("Meida: "+e.toString());
    }
  }
}
