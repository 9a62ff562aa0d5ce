package app.tree;

/**
 * Simple, abstract representation of a fraction or percentage.
 */
public final class Fraction {
	private float value;
	
	
	
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public float getValue (){
		
		return value;
	}
	
	
	/**
	 * Sets the value. If the value is beyond the scope of &lt;0;1&gt;, this method automatically corrects it.
	 *
	 * @param value the new value
	 */
	public void setValue (float value){
		
		int flag = Sequence.checkFlag;
		
		if (value < 0){
			this.value = 0;
			
			if (flag == 0){
				return;
			}
		}
		
		if (value > 1){
			this.value = 1;
			
			if (flag == 0){
				return;
			}
		}
		
		
		this.value = value;
	}
	
}
