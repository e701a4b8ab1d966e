/*
 * Provides the editor's option window and the values the ball panel reads when it places a ball.
 * Each getter parses its text field on every call, so the fields themselves hold the state, and
 * the panel's setters write back into them for the toggle and random-velocity modes. The Save
 * button writes the placed balls, one per line, to a numbered .wplb file. A separate thread
 * repaints this window every 2.5 seconds, and closing it exits the whole program.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Options extends JFrame implements Runnable {
    
    private int initialVelocity,horDirection;
    private JPanel panel;
    private JTextField horDirectionInput;
    private JTextField initialVelocityInput, fileInput, stepInput;
    /**
     * Appended to the filename on each save and advanced after each attempt, so successive saves
     * go to new files instead of overwriting the last one.
     */
    private int fileOutputNumber = 0;
    private WillPangBallGen f;
    
    public Options(WillPangBallGen f) {
        this.f = f;
        setTitle("BallGen Options");
        setBounds(10,10,300,400);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setResizable(false);
        panel = new JPanel();

        panel.add(new JLabel("          BALL OPTIONS          "));
        initialVelocityInput = new JTextField("0",15);
        JTextField tf1 = new JTextField("Initial Velocity \ne.g. 10, -20");
        tf1.setEditable(false);
        panel.add(tf1);
        panel.add(initialVelocityInput);

        JTextField tf2 = new JTextField("Horisontal Direction \neither -1, 0 or 1");
        tf2.setEditable(false);
        panel.add(tf2);
        horDirectionInput = new JTextField("1",15);
        panel.add(horDirectionInput);
        
        JTextField tf3 = new JTextField("Filename\nThe current file number will automatically \nbe appended to the end of the filename.",23);
        tf3.setEditable(false);
        panel.add(tf3);
        fileInput = new JTextField("WillPang balls",15);
        panel.add(fileInput);
        
        JTextField tf4 = new JTextField("Step Rate (when using cursor keys)",23);
        tf4.setEditable(false);
        panel.add(tf4);
        stepInput = new JTextField("10",15);
        panel.add(stepInput);
        
        JTextField tf5 = new JTextField("Note: To change the size of a ball \nPress the keys 1-4.",20);
        tf5.setEditable(false);
        panel.add(tf5);
            
        JButton b1 = new JButton("Save");
        b1.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e) {
                printAll();
            }
        });
        panel.add(b1);
        
        getContentPane().add(panel);
        setVisible(true);
    }
    
    /**
     * Builds the name from the filename field, the counter and the .wplb extension: with the
     * default field and a counter of 0 the file is "WillPang balls0.wplb", then "WillPang
     * balls1.wplb". The content is the ball list's text form with no trailing newline; an
     * IOException prints a console line and shows an error dialog.
     */
    public void printAll() {
        //Create a file to hold the output
        String filename = fileInput.getText() + fileOutputNumber + ".wplb";
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(filename));
            writer.print(f.ballGenPanel.balls.toString());
            writer.close();
         } catch (IOException e) {
            // Notify the user
             System.out.println("IO Error");
             JOptionPane.showMessageDialog(null,"There was an IO error writing to " + filename,"IO Error",JOptionPane.ERROR_MESSAGE);
         }
         // The list text is echoed to the console and the counter advanced whether or not the
         // write succeeded, so a failed save still uses up its number.
         System.out.println(f.ballGenPanel.balls.toString());
        fileOutputNumber++;
    }
    
    public void run() {
        while (true) {
            try { Thread.sleep(2500); } catch (InterruptedException e) { }
            repaint();
        }
    }
    
    /**
     * Any text Integer.parseInt rejects, such as an empty field or digits with surrounding spaces,
     * gives 1 rather than the field's initial 0. The direction and step-rate getters fall back to
     * 1 the same way.
     */
    public int getInitialVelocity() {
        int i;
        try {
            i = Integer.parseInt(initialVelocityInput.getText());
        } catch (NumberFormatException e) {
            i = 1;
        }
        return i;
    }
    
    public int getHorDirection() {
        int i;
        try {
            i = Integer.parseInt(horDirectionInput.getText());
        } catch (NumberFormatException e) {
            i = 1;
        }
        return i;
    }
    
    public int getStepRate() {
        int i;
        try {
            i = Integer.parseInt(stepInput.getText());
        } catch (NumberFormatException e) {
            i = 1;
        }
        return i;
    }
    
    public void setStepRate(int i) {
        stepInput.setText(i + "");
    }
    
    /**
     * Used by the panel's Z and A keys and by toggle mode; the new value shows in the field and is
     * what the next getHorDirection call returns.
     */
    public void setHorDirection(int i) {
        horDirectionInput.setText(i + "");
    }
    
    /**
     * In random-velocity mode the panel stores a value from -15 to 14 here just before the new
     * ball reads it back.
     */
    public void setInitialVelocity(int i) {
        initialVelocityInput.setText(i + "");
    }
}
