/*
 * Starts the ball editor in stages: main shows the shared WillTank dialog, the constructor opens a
 * small parameters frame, and its GO button reads width, height and scale and builds the working
 * windows. Building creates the Options window with its low-priority repaint thread, sizes this
 * frame, loads the ball sprite sheet and then adds the drawing panel, which reads both the options
 * and the image in its constructor. The parameters are read once per GO press and kept nowhere
 * else.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WillPangBallGen extends JFrame
{
    /***** PROGRAM IDENTIFIERS *****/
    public static final String PROGRAM_NAME   = "WillPang BallGen";
    public static final String VERSION_NUMBER = "1.0.0";
    public static final String DATE_CREATED   = "12 June 2001";
    public static final String DATE_UPDATED   = "12 June 2001";
    public static final String AUTHOR = "Jane Doe";
    public Image ballImage;
    public Options options;
    
    private JTextField text;
    private JTextField widthText, heightText, scaleText;
    private JFrame params;
    public BallGenPanel ballGenPanel;
    
    /**
     * Created when the class loads and shared statically, so the panel's F5 key can show the same
     * dialog again later.
     */
    public static WillTank willTankPanel = new WillTank(PROGRAM_NAME,VERSION_NUMBER,DATE_CREATED);
    
    // MAIN METHOD
    public static void main(String args[])
    {
        willTankPanel.setBorderWidth(10);
        willTankPanel.showDialog();
        new WillPangBallGen();
    }
    
    public void settings() {
        params = new JFrame();
        
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        
        JPanel infoPanel = new JPanel();
        infoPanel.add(new JLabel("Design Settings"));
        infoPanel.add(new JLabel("These settings are NOT saved."));
        
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new GridLayout(5,2,5,5));
        
        textPanel.add(new JLabel("Width"));
        widthText = new JTextField("640",15);
        textPanel.add(widthText);
        textPanel.add(new JLabel("Height"));
        heightText = new JTextField("480",15);
        textPanel.add(heightText);
        textPanel.add(new JLabel("Scale"));
        // The scale entered here sets the ball pixel size; at 1.3 the preview's size-4 ball is 53
        // pixels.
        scaleText = new JTextField("1.3",15);
        textPanel.add(scaleText);

        JButton b = new JButton("GO");
        b.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                startApp();
            }
        });
        p.add(infoPanel,"North");
        p.add(textPanel,"Center");
        p.add(b,"South");
        params.getContentPane().add(p);
        params.setBounds(200,200,200,200);
        params.setTitle("Editing Parameters");
        params.setVisible(true);
    }
    
    /**
     * Each field falls back to its own default on text that will not parse: 640, 480 and 1.3. A
     * scale of 2.0 or more also widens the bounce size in Ball; below 2.0 only the pixel size
     * changes.
     */
    public void startApp() {
        int width,height;
        double scale;
        try {
            width = Integer.parseInt(widthText.getText());
        } catch (NumberFormatException nfe) {
            width = 640;
        }
        try {
            height = Integer.parseInt(heightText.getText());
        } catch (NumberFormatException nfe) {
            height = 480;
        }
        try {
            scale = Double.parseDouble(scaleText.getText());
        } catch (NumberFormatException nfe) {
            scale = 1.3;
        }
        
        // Runs before this frame is shown, since it sets the frame's size and adds the drawing
        // panel.
        openApp(width,height,scale);
        params.setVisible(false);
        setVisible(true);
    }
    
    // CONSTRUCTOR
    public WillPangBallGen() {
        settings();
    }
    
    public void openApp(int width, int height, double scale) {
        // Created first because the panel constructor takes it and reads step rate, direction and
        // velocity from it on each key or click.
        options = new Options(this);
        options.setVisible(true);
        Thread optionThread = new Thread(options);
        optionThread.setPriority(Thread.MIN_PRIORITY);
        optionThread.start();
        
        setTitle(PROGRAM_NAME);
        setBounds(320,10,width,height);      // postion and size the window
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setResizable(false);                                // prevent resize
        
        // Loaded before the panel is built, since the panel copies this field once in its
        // constructor; loading it later would leave the panel's image null.
        ballImage = getImage("WillPangBalls.gif");          // load the ball image through getImage method defined below for use in the program

        ballGenPanel = new BallGenPanel(this, scale, options);
        getContentPane().add(ballGenPanel);
    }
    
    /**
     * Looks the name up beside this class on the classpath; a NullPointerException prints a
     * message and returns null.
     */
    public Image getImage(String s) {
        try {
            return Toolkit.getDefaultToolkit().getImage(getClass().getResource(s));
        } catch (NullPointerException e) {
            System.out.println("The file: " + s + " could not be found");
            return null;
        }
    }
    
}  /***** END OF PROGRAM *****/
