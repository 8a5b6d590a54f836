package ui.bottombar;

public final class CornerSizes extends y5.e_2 implements Cloneable
{
    public float topLeft;
    public float topRight;
    public float bottomLeft;
    public float bottomRight;
}
