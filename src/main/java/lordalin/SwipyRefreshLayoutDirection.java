package lordalin;

public enum SwipyRefreshLayoutDirection {
    TOP (0),
    BOTTOM (1),
    BOTH (2);
    
    private int mValue;
    
    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }
    
    /**
     * Does a linear search over the values, and any unmatched integer falls back to BOTH instead
     * of throwing.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value){
        for( SwipyRefreshLayoutDirection direction : values()){
            if( direction.mValue == value){
                return direction;
            }
        }
        
        return BOTH;
    }
}
