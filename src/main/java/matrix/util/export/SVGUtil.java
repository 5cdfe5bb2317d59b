/*
 * Builds SVG animation elements as strings for stepped animations. In timed mode, animate() starts
 * each element at a fixed time computed from its step. In panel mode it starts them on demand,
 * adds a reverse animation for stepping back, and records in forward which steps got animations,
 * which getFirstStep, getLastStep and getUsedSteps then report. The static helpers build single
 * elements with an explicit begin and duration.
 */
package matrix.util.export;

//Hilfsklasse, um Scripte zum Animieren zu erzeugen.

public class SVGUtil {

	/**
	 * One flag per step from 0 to maxStep+1, the steps animate() writes markup for. It is set when
	 * panel mode gives that step its controlling pair of animations.
	 */
	private boolean[] forward; //pro Step, ob schon eine Animation angelegt wurde
	private float stepLength;
	private float pause;
	private int maxStep;
	private boolean panel;
	
	public SVGUtil(float stepLength, float pause, int maxStep, boolean panel) {
		this.stepLength = stepLength;
		this.pause = pause;
		this.maxStep = maxStep;
		this.panel = panel;
		forward = new boolean[maxStep+2];
	}
	
	public float getStepLength() {
		return stepLength;
	}
	
	public float getPause() {
		return pause;
	}
	
	public boolean addPanel() {
		return panel;
	}
	
	public int getMaxStep() {
		return maxStep;
	}
	
	public int getLastStep() {
		// Scans down to the highest flagged step and returns one past it; with flags at steps 2
		// and 5 this gives 6, getFirstStep gives 2 and getUsedSteps gives "-1,2,5".
		int step = forward.length-1;
		while(!forward[step]) step--;
		return step+1;
	}
	
	public int getFirstStep() {
		int step = 0;
		while(!forward[step]) step++;
		return step;
	}
	
	public String getUsedSteps() {
		String steps = "-1";
		for(int i=0 ; i<forward.length ; i++) if(forward[i]) steps += "," + i;
		return steps;
	}
	
	public String animate(String attributeName, int step, String from, String end) {
		return animate("animate", attributeName, step, from, end, null);
	}
	
	public String animate(String elementName, String attributeName, int step, String from, String end) {
		return animate(elementName, attributeName, step, from, end, null);
	}
	
	public String animate(String attributeName, int step, String from, String end, String additivePar) {
		return animate("animate", attributeName, step, from, end, additivePar);
	}
	
	public String animate(String elementName, String attributeName, int step, String from, String end, String additivePar) {
		// Steps beyond maxStep+1 have no flag slot and produce no markup.
		if(step > maxStep+1) return "";
		String basicString = "<" + elementName + " attributeName=\"" + attributeName +"\" fill=\"freeze\" dur=\"" + stepLength+"s\" ";
		String result = basicString + (from != null ? "from=\"" + from + "\"" : "") + " to=\""+end+"\"";
		if(additivePar!=null) result += " " + additivePar;
		result += " begin=\"";
		if(panel) {
			// Panel mode also emits a reverse animation with from and to swapped, for stepping
			// back; without a from value it stays at end.
			String resultTwo = basicString + "from=\"" + end + "\" to=\"" + (from != null ? from : end) + "\" begin=\"";
			// The first animation of a step gets begin "indefinite" and the ids anim<step> and
			// animb<step>; each later one of that step begins through anim<step>.begin or
			// animb<step>.begin, so one trigger starts the whole step.
			if(forward[step]) {
				result += "anim" + step + ".begin\"";
				resultTwo += "animb" + step + ".begin\"";
			} else {
				result += "indefinite\" id=\"anim"+step+"\" onend=\"animationEnd()\"";
				resultTwo += "indefinite\" id=\"animb"+step+"\" onend=\"animationEnd()\"";
				forward[step] = true;
			}
			result += "/>" + resultTwo; 
		} else {
			// Example: pause 0.5 and stepLength 1 put step 2 at 2*(0.5+1)+0.5 = 3.5 seconds.
			float absoluteTime = step * (pause + stepLength) + pause;
			result += absoluteTime +"s\"";
		}
		result += "/>";
		return result;
	}

	/**
	 * end is begin plus duration: begin 2 and duration 0.5 give end "2.5s".
	 */
	public static String animateElement(String attributeName, float begin, float duration, String from, String to) {
		return "<animate attributeName=\"" + attributeName + "\" begin=\"" + begin + "s\" dur=\"" + duration + "s\" end=\""
		+ (begin+duration) +"s" + "\" from=\"" + from + "\" to=\"" + to + "\" fill=\"freeze\"/>";
	}
	
	public static String animateColor(String attributeName, float begin, float duration, String from, String to) {
		return "<animateColor attributeName=\"" + attributeName + "\" begin=\"" + begin + "s\" dur=\"" + duration + "s\" end=\""
		+ (begin + duration) +"s" + "\" from=\"" + from + "\" to=\"" + to + "\" fill=\"freeze\"/>";
	}
	
	public static String animateAdditive(String attributeName, float begin, float duration, String to, String additive) {
		return "<animate attributeName=\"" + attributeName + "\" begin=\"" + begin + "s\" dur=\"" + duration + "s\" end=\""
		+ (begin+duration) +"s" + "\" to=\"" + to + "\" fill=\"freeze\" additive=\"" + additive +"\"" + "/>";
	}
}
