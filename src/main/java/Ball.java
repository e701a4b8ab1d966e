/**
 * One ball in the level layout, holding position, size class, velocity and direction, and knowing
 * how to draw itself from the shared sprite sheet.
 */
public class Ball {
    
	private int ballSize                  = 0;        // the size of this ball: 1 smallest up to 4 biggest
	private int ballPxlSize               = 0;        // the size of this ball in pixels
	private int ballBounceSize;                       // the bounce size of this ball
	private int ballPointValue;                       // the point value of this ball
	private int x                         = 0;        // the x position (CURRENT)
	private int y                         = 0;        // the y position (CURRENT)
	private int lastX                     = 0;        // the x position (saved when moved)
	private int lastY                     = 0;        // the y position (saved when moved)
	private int state                     = 0;        // the up down state of this ball
	private double verticalSpeed ;                    // the velocity of the ball
	private double velocity ;                         // the current velocity, starts at the initial velocity
	private int initialVelocity;                      // the proposed velocity of the ball
	private int horDirection;                         // the horisontal direction
    private double scale;                             // the scaling factor for which all ball sizes are multiplied by

	private int alive;                                // when the ball is alive, this is > 0
    
	/**
	 * The pixel and bounce sizes come from ballSize alone, so it must be set before resetBallSizes
	 * is called.
	 */
	public Ball(int x, int y, int ballSize, int initialVelocity, int horDirection, double scale) {
        this.scale       = scale;
		this.x           = x;
		this.y           = y;
		this.ballSize    = ballSize;                                          // set the size of this ball
        resetBallSizes();                                                     // set the ball sizes in pixels etc
		this.horDirection   = horDirection;                                   // set the horisontal direction
		this.initialVelocity   = initialVelocity;                             // set the initial velocity
		// velocity starts equal to initialVelocity and is read back through getU as an int.
		this.velocity    = initialVelocity;
		alive            = 1;                                                 // turn ball on
	}

	public void resetBallSizes() {
		// BALL STATISTICS
        if (ballSize == 1) {
			// Smaller balls are worth more points, so popping the smallest size gives 400 against
			// 50 for the biggest.
			ballPxlSize   = 8;                                                // the pixel size of this ball
			ballBounceSize   = 30;                                            // the bounce size of this ball
			ballPointValue   = 400;                                           // the point value of this ball
		} else if (ballSize == 2) {
			ballPxlSize   = 16;
			ballBounceSize   = 40;
			ballPointValue   = 200;
		} else if (ballSize == 3) {
			ballPxlSize   = 32;
			ballBounceSize   = 50;
			ballPointValue   = 100;
		} else if (ballSize == 4) {
			ballPxlSize   = 41;
			ballBounceSize   = 60;
			ballPointValue   = 50;
		}

		// The table gives the sizes at scale 1; the scale then applies to the pixel and bounce
		// sizes, not to the point value.
		ballPxlSize = scaleAndRound(ballPxlSize);
		ballBounceSize = halfScaleAndRound(ballBounceSize);
	}
    
	public int getBallPxlSize() {
		return ballPxlSize;                                                   // return the ball pixel size
	}
    
	// METHOD: UPDATE - used to update ball variables so they can be drawn
	public void update (int x, int y, double verticalSpeed, int state, int horDirection) {
		this.x        = x;							                          // make x the parameter sent in
		this.y        = y;							                          // make y the parameter sent in
		this.verticalSpeed = verticalSpeed;                                   // make the velocity equal what is sent in
		this.state      = state;                                              // make the state of the ball equal what is sent in
		this.horDirection     = horDirection;                                 // make the horisontal direction equal what is sent in

	}
    
    
	// METHOD: DRAWBALL - used to draw this ball onto the graphics
	public void drawBall (BallGenPanel panel) {
		// Each size copies its own strip of the sprite sheet, stacked vertically and starting at
		// column 1, scaled to ballPxlSize square at x,y. Size 4 reads rows 60 to 101, which is 41
		// pixels, its pixel size at scale 1.
		if (ballSize == 1) {                                                          // if this ball is number 1
			panel.g.drawImage(panel.ballImage, x, y, x + ballPxlSize, y + ballPxlSize,     // (bitmap, dest x1, dest y1,
							   1, 1, 9, 9, null);                         // dest x2, dest y2, source x1
		}  //               									                  // source y1, source x2, source y2
    
		if (ballSize == 2) {                                                          // if this ball is number 2
			panel.g.drawImage(panel.ballImage, x, y, x + ballPxlSize, y + ballPxlSize,     // (bitmap, dest x1, dest y1,
							   1, 10, 17, 26, null);                      // dest x2, dest y2, source x1
			                                                              // source y1, source x2, source y2
		}
    
		if (ballSize == 3) {                                                          // if this ball is number 3
			panel.g.drawImage(panel.ballImage, x, y, x + ballPxlSize, y + ballPxlSize,     // (bitmap, dest x1, dest y1,
							   1, 27, 33, 59, null);                      // dest x2, dest y2, source x1
			                                                              // source y1, source x2, source y2
		}
    
		if (ballSize == 4) {                                                          // if this ball is number 4
			panel.g.drawImage(panel.ballImage, x, y, x + ballPxlSize, y + ballPxlSize,     // (image, dest x1, dest y1, dest x2, dest y2,
							   1, 60, 42, 101, null);                     // source x1, source y1, source x2, source y2
		}
    }

	// METHOD: SETX - set the x variable
	public void setX(int x) {
		this.x = x;
	}

	// METHOD: SETY - set the y variable
	public void setY(int y) {
		this.y = y;
	}
    
	/**
	 * Changing the size also resets the pixel, bounce and point values to match the new size.
	 */
	public void setBallSize(int ballSize) {
		this.ballSize = ballSize;
        resetBallSizes();
	}

	// METHOD: getU - get the velocity variable
	public int getU() {
		return (int)velocity;
	}
    
	// METHOD: getX - get the x variable
	public int getX() {
		return x;
	}

	// METHOD: getLastX - get the lastx variable
	public int getLastX() {
		return lastX;
	}

	// METHOD: getY - get the y variable
	public int getY() {
		return y;
	}

	// METHOD: getlastY - get the lasty variable
	public int getLastY() {
		return lastY;
	}

	// METHOD: getV - get the verticalSpeed variable
	public double getV() {
		return verticalSpeed;
	}

	// METHOD: getS - get the state variable
	public int getS() {
		return state;
	}

	// METHOD: getHorDirection - get the horDirection variable
	public int getHorDirection() {
		return horDirection;
	}

	// METHOD: getBallSize : get the ballSize variable
	public int getBallSize() {
		return ballSize;
	}

	public int getBallPointValue() {
		return ballPointValue;
	}
    
	/**
	 * With scale 1.3, a value of 32 gives round(41.6), which is 42.
	 */
	public int scaleAndRound(int value) {
        return (int) Math.round(value*scale);
    }

	/**
	 * Below scale 2.0 the value is returned unchanged. At 2.0 or more it grows by the scaled 8
	 * minus 8: at scale 2.5, 60 becomes 60 + 20 - 8 = 72.
	 */
	public int halfScaleAndRound(int value) {
        if (scale < 2.0) return value;
        return value + scaleAndRound(8) - 8;
    }
    
    /**
     * One save-file line is "B x,y,size,initialVelocity,horDirection"; BallLinked.toString joins
     * these lines.
     */
    public String toString() {
        return new StringBuffer("B ").append(x).append(",").append(y).append(",").append(ballSize).append(",").append(initialVelocity).append(",").append(horDirection).toString();
    }
}
