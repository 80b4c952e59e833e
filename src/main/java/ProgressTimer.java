/**
 * 进度条控制类
 */
class ProgressTimer implements Runnable {

	// 进度条是否在工作
	private boolean running = true;
	
	// 进度条线程
	private volatile Thread thread = null; 
	
	private int elapsed = 0;

	// 进度条开始
	public final synchronized void start() { 
		thread = new Thread(this);
		thread.start();
	}

	// 进度条停止
	public final synchronized void stop() {
		running = false;
		thread = null;
	}
	
	public void run() {
		// Checks about once a second. A finished upload fills the gauge and shows the success
		// form. A gauge at its maximum shows the timeout form. Otherwise the gauge advances one
		// step.
		while(running) {
			try {
				if(ScoreUploadScreen.uploadDone) {
					// 进度条置满
					ScoreUploadScreen.progressGauge.setValue(ScoreUploadScreen.progressGauge.getMaxValue());
					// 子进程停止运行
					this.running = false;
					ScoreUploadScreen.showSuccessForm();
				}
				else if(ScoreUploadScreen.progressGauge.getValue() == ScoreUploadScreen.progressGauge.getMaxValue() ) { 
					// 子进程停止运行
					this.running = false;
					// 显示上传失败界面
					ScoreUploadScreen.showTimeoutForm();
				}
				else {
					Thread.sleep(1000);	
					// With the gauge maximum of 60 set by ScoreUploadScreen, the timeout form
					// appears after about 60 seconds without success.
					ScoreUploadScreen.progressGauge.setValue(ScoreUploadScreen.progressGauge.getValue() + 1);
				}
			} 
			catch(Exception e) {
				
			}
		}
	}
	
}
