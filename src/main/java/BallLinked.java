import java.util.LinkedList;

/**
 * Holds the placed balls; its own thread has the panel repaint about every 100 ms, and the
 * panel's paint draws them and the preview ball.
 */
public class BallLinked implements Runnable {
    
    public LinkedList ballLinkedList     = new LinkedList();
    private double scale;
    private BallGenPanel imagePane;   // THE IMAGEPANE; USED FOR DRAWING ONTO
    public  Ball currentBall;                             // THE CURRENT BALL
    
    public BallLinked(BallGenPanel imagePane) {                                 // THE CONSTRUCTOR
        this.imagePane = imagePane;
        scale = imagePane.getScale();
        currentBall = imagePane.currentBall;
    }
    
    public void resetList() {
        // Clearing replaces the list rather than emptying it, so a thread already holding the old
        // list keeps iterating the old one.
        ballLinkedList = new LinkedList();
    }
    
    // ADD A BALL TO LINKEDLIST
	public void addBall(Ball b) {
		// Only adding takes this lock. It locks the list object current at that moment, which
		// resetList and removeIndex can swap out.
		synchronized(ballLinkedList) // don't let other threads access the ball list while this is happening
		{
			addBall(b.getX(), b.getY(), b.getBallSize(),b.getU(),b.getHorDirection());
		}
	}

	public void addBall(int x, int y, int ballSize, int velocity, int horVel) {
		ballLinkedList.add(new Ball(x,y,ballSize,velocity,horVel,scale));
	}

    public void run() {
        while (true) {
            imagePane.repaint();
            try { Thread.sleep(100); } catch (InterruptedException e) { }
        }
    }
    
    public void removeLast() {
        // On an empty list the index is -1, which matches no element, so nothing is removed.
        removeIndex(ballLinkedList.size()-1);
    }
    
    /**
     * A new list is built without index i and then swapped in; an index out of range leaves every
     * ball in place.
     */
    public void removeIndex(int i) {
        LinkedList l2 = new LinkedList();
        for (int j = 0; j < ballLinkedList.size(); j++) {
            if (j != i) l2.add(ballLinkedList.get(j));
        }
        ballLinkedList = l2;
        imagePane.repaint();
    }
            
    // METHOD DRAWALL - CLEAR THE PANEL AND DRAW ALL BALLS AND THE CURRENT BALL
	public void drawAll() {
        currentBall = imagePane.currentBall;
        try {
        imagePane.g.clearRect(0,0,imagePane.getWidth(),imagePane.getHeight()); // Clear the List Panel
        } catch (Exception e) { }
        for (int i = 0; i < ballLinkedList.size(); i++ ) {
            ((Ball)ballLinkedList.get(i)).drawBall(imagePane); // Draw all the balls
        }
        try {
        currentBall.drawBall(imagePane);
        } catch (Exception e) { }
    }
    
    // METHOD toString() - Convert this ball linked class into the file format, one ball per line
    public String toString() {
        String s = "";
        for (int i = 0; i < ballLinkedList.size(); i++ ) {
            s += ((Ball)ballLinkedList.get(i)).toString();            
            // The newline goes only between balls, so the output has no trailing newline and an
            // empty list gives "".
            if (i != ballLinkedList.size()-1 ) s += "\n";
        }
        return s;
    }
}
