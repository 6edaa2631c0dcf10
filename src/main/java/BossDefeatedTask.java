/*
 * Timer task that puts the game back into normal play after a boss. It raises player life by an
 * amount set by game.bossType, capped at 500, and clears the boss flags. It then resumes the
 * background and shooting and lets each non-null tree, tower and relic move again. For bossType 3
 * or more it skips healing and sets game.fScreen to 3.
 */
import java.util.TimerTask;

final class BossDefeatedTask extends TimerTask {
	final CobraStrikeForce_SE1.Bullet bullet;

	BossDefeatedTask(CobraStrikeForce_SE1.Bullet bullet) {
		this.bullet=bullet;
	}
	public void run() {
		 if(bullet.game.bossType==1)
			{
			 	// The cap holds life at 500: with bossType 1, life 300 becomes 500 and life 100
			 	// becomes 350.
			 	if(bullet.game.player.life >= 250)
					bullet.game.player.life = 500;
				else
					bullet.game.player.life += 250;
			 	System.out.println("bossType1");
			}
			else if(bullet.game.bossType == 2)
			{
				if(bullet.game.player.life >= 375)
					bullet.game.player.life = 500;
				else
					bullet.game.player.life += 125;
				System.out.println("bossType2");
			}
			bullet.game.GC.bgMove = true;
			bullet.game.player.isShoot = true;
			bullet.game.gm = 0;
			bullet.game.isBoss = false;
			bullet.game.bossDestroyed = false;
			for(int i = 0;i < bullet.game.tree.length;i++)
			{
				if(bullet.game.tree[i] != null)
				{
					bullet.game.tree[i].canMove=true;
				}
			}
			for(int i = 0;i < bullet.game.tower.length;i++)
			{
				if(bullet.game.tower[i] != null)
				{
					bullet.game.tower[i].canMove=true;
				}
			}
			for(int i = 0;i < bullet.game.relics.length;i++)
			{
				if(bullet.game.relics[i] != null)
				{
					bullet.game.relics[i].canMove=true;
				}
			}
			if(bullet.game.bossType >= 3){
				bullet.game.fScreen = 3;
			}
	}
	
}
