import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * The editing canvas: a preview ball follows the mouse or the cursor keys, and clicks or Space or
 * Enter add a copy of it to the list.
 */
public class BallGenPanel extends JPanel {

    public Image ballImage;
    double      scale;
    public Graphics  g;
    public BallLinked balls;
    Options optionPanel;
    private boolean toggle        = false;
    private boolean randomVelocity    = false;
    private WillPangBallGen f;
    public Ball currentBall;
    int x                  = 0;
	int y                  = 0;
    int size               = 4;
    
    public BallGenPanel(WillPangBallGen f, double scale, Options optionPanel) {

        this.f           = f;
        this.scale       = scale;
        this.optionPanel = optionPanel;
        
        // The preview ball starts at 0,0 with size 4, velocity 0 and direction -1.
        currentBall   = new Ball(x,y,size,0,-1,this.scale);
        balls         = new BallLinked(this);
        // The thread asks for a repaint about every 100 ms; paintComponent then draws the balls.
        new Thread(balls).start();
        ballImage     = f.ballImage;
        // getGraphics returns null while the panel is not yet displayable; paintComponent later
        // replaces g with the paint graphics.
        g = getGraphics();
        
        this.addMouseMotionListener(new MouseMotionListener() {
            // METHOD: mouseMoved - What happens when the user moves the mouse with no buttons pressed
            public void mouseMoved(MouseEvent e) {
                // A negative coordinate means the pointer is past the top or left edge, so the
                // preview is hidden just as on mouseExited.
                if (e.getX() < 0 || e.getY() < 0) {
                    currentBall = null;
                } else {
                    // x and y = the position of the current ball (use the x,y from the MouseEvent e)
                    x = e.getX();
                    y = e.getY();
                    updateCurrent();
                }
            }
            
            
            // METHOD: mouseDragged - The user moved the mouse while pressing a mouse buttton
            public void mouseDragged(MouseEvent e) {
                mouseMoved(e);
            }
        });
            
        f.addKeyListener(new java.awt.event.KeyListener() {
            // METHOD : keyPressed - The user has pressed a key on the frame
            public void keyPressed(KeyEvent e) {
                keyPressedEvent(e);
            }
            
            public void keyReleased(KeyEvent e) { }
            
            public void keyTyped(KeyEvent e) { }
        });
        
        this.addMouseListener(new MouseAdapter() {
            
            // METHOD: mouseExited - what happens when the user moves the mouse out of the game area
            public void mouseExited(MouseEvent e) {
                currentBall = null;
            }
            
            // METHOD: mouseEntered - what happens when the user moves the mouse into the game area
            public void mouseEntered(MouseEvent e) {
                // The preview is rebuilt with the current size, but with velocity 0 and direction
                // -1 rather than the option values.
                currentBall = new Ball(x,y,size,0,-1, scale);
            }
            
            
            // METHOD: mousePressed - What happens when the user presses a mouse button
            public void mousePressed(MouseEvent e) {
                mousePress();
            }
        });
    }
    
    /**
     * currentBall is null while the mouse is outside the panel, so the NullPointerException is
     * swallowed and only the stored x and y change.
     */
    public void updateCurrent() {
        try {
        // Set the X and Y Positions of the currentball when the mouse is moved
		currentBall.setX(x);
		currentBall.setY(y);
        } catch (NullPointerException e) { }
    }
    
    // METHOD MOUSEPRESS - ADDS A BALL AT THE CURRENT POSITION
	public void mousePress() {
		if (randomVelocity) {
            // The random velocity lies in the range -15 to 14 after truncation and is written into
            // the options field, so the new ball reads it back.
            optionPanel.setInitialVelocity(((int)(Math.random()*30-15)));
		}
		balls.addBall(new Ball(x,y,size,optionPanel.getInitialVelocity(),optionPanel.getHorDirection(), scale));
        // In toggle mode each placed ball flips the direction stored in the options for the next
        // ball. Any value other than 1, including 0, flips to 1.
        if (toggle == true) {
            if (optionPanel.getHorDirection() == 1) {
                optionPanel.setHorDirection(-1);
            } else {
                optionPanel.setHorDirection(1);
            }
        }
	}
    
    
    // METHOD: Keypressedevent : method called when a key is pressed
	public void keyPressedEvent(KeyEvent e) {
        // A step rate that does not parse falls back to 1 inside getStepRate.
        int stepRate = optionPanel.getStepRate();
		switch(e.getKeyCode()) {
		case KeyEvent.VK_UP:                              // Up cursor pressed
            y -= stepRate;
            updateCurrent();
			break;
		case KeyEvent.VK_DOWN:                              // Down cursor pressed
            y += stepRate;
            updateCurrent();
			break;
		case KeyEvent.VK_LEFT:                              // Left cursor pressed
            x -= stepRate;
            updateCurrent();
			break;
		case KeyEvent.VK_RIGHT:                              // Right cursor pressed
            x += stepRate;
            updateCurrent();
			break;
		case KeyEvent.VK_1:                                 // number 1 - set size of next ball to 1
			size = 1;
			break;
		case KeyEvent.VK_2:                                 // number 2 - set size of next ball to 2
			size = 2;
			break;
		case KeyEvent.VK_3:                                 // number 3 - set size of next ball to 3
			size = 3;
			break;
		case KeyEvent.VK_4:                                 // number 4 - set size of next ball to 4
			size = 4;
			break;
		case KeyEvent.VK_SPACE:                                  // SPACE - Add a ball at this position
            mousePress();
            updateCurrent();
			break;
		case KeyEvent.VK_BACK_SPACE:
            balls.removeLast();
            break;
		case KeyEvent.VK_C:
            balls.resetList();
            break;
		case KeyEvent.VK_Z:
            optionPanel.setHorDirection(-1);
            break;
		case KeyEvent.VK_A:
            optionPanel.setHorDirection(1);
            break;
        case KeyEvent.VK_ENTER:
            mousePress();
            updateCurrent();
            break;
		case KeyEvent.VK_T:                                  // toggle 'toggle mode'
			toggle = !toggle;
			break;
		case KeyEvent.VK_R:                                  // toggle 'random velocity mode'
			randomVelocity = !randomVelocity;
			break;
            
        case KeyEvent.VK_F5:
            WillPangBallGen.willTankPanel.showDialog();
            break;
		}
        // the current ball is null while the mouse is outside the panel
        if (currentBall != null) {
            currentBall.setBallSize(size);
        }
    }
    
    public double getScale() {
        return scale;
    }
    
    public void paintComponent(Graphics g2) {
        g = g2;
        balls.drawAll();
        
        String s = "";
        if (toggle) s += "Toggle Direction  ";
        if (randomVelocity) s += "Random Velocity ";

        g.drawString(s,0,10);
    }
    
    
}
