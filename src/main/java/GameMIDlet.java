/*
 * Runs the MIDlet lifecycle. The first startApp creates the shared GameCanvas, shows it and starts
 * its thread. pauseApp remembers the current screen and stops that thread, and a later startApp
 * puts the remembered screen back. The instance, canvas and Display sit in static fields so other
 * classes can switch screens through them.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * 主函数类
 */
public class GameMIDlet extends MIDlet {

	// 单件变量
	public static GameMIDlet instance = null;
	
	/**
	 * 主游戏界面类
	 */
	public static GameCanvas gameScreen;

	/**
	 * 主窗口显示对象
	 */
	public static Display display;

	/**
     * 当前屏幕备份，MIDlet进入Pause时用
     */
	private Displayable savedDisplayable = null;
	private boolean paused = false;

	/**
	 * 初始化函数
	 */
	public void init() {		
		
	} // init () end

	/**
	 * 当MIDLET进入激活状态时调用
	 */
	protected void startApp() throws MIDletStateChangeException {
		instance = this;
		if (paused) {
			// 从暂停状态返回
			paused = false;
			display = Display.getDisplay(this);
			// Resuming only restores the screen saved by pauseApp; the canvas thread is not
			// started again here.
			display.setCurrent(savedDisplayable);
			savedDisplayable = null;
		} else { // 程序启动
			gameScreen = new GameCanvas();

			display = Display.getDisplay(this);

			// If a screen is already current, that screen is shown and the canvas thread is left
			// unstarted.
			Displayable nextScreen = display.getCurrent();

			if (nextScreen == null) {
				display.setCurrent(gameScreen);
				gameScreen.startThread();
			} else
				display.setCurrent(nextScreen);
		}
	} // startApp () end

	/**
	 * 当MIDLET进入暂停状态（例如来电话时）时调用
	 */
	protected void pauseApp() {
		savedDisplayable = display.getCurrent();
		paused = true;		
		gameScreen.stopThread();
	} // pauseApp () end

	/**
	 * 当MIDLET进入结束状态时调用
	 */
	protected void destroyApp(boolean unconditional) {
		gameScreen.stopThread();
	} // destroyApp () end

	/**
	 * 终止程序
	 */
	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
